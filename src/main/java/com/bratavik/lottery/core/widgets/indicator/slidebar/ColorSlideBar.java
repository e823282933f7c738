/*
 * Shows the bar as a plain View filled with one background color and reports its size through
 * measureWidth and measureHeight. A stored width or height of zero means "use the container's
 * size", so by default the bar spans the whole container width. Scroll callbacks change nothing
 * here, so the size stays fixed while pages move.
 */
package com.bratavik.lottery.core.widgets.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * 填充颜色样式的移动游标
 * 
 */
public class ColorSlideBar implements SlideBar {
    protected int color;
    protected Gravity gravity;
    protected View slideView;
    /**
     * Zero until setWidth is called, so measureWidth returns the container width by default.
     */
    protected int width;
    protected int height;

    public ColorSlideBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorSlideBar(Context context, int color, int height, Gravity gravity) {
        slideView = new View(context);
        this.color = color;
        slideView.setBackgroundColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    public int getColor() {
        return color;
    }

    @Override
    public int measureWidth(int containerWidth) {
        return width == 0 ? containerWidth : width;
    }

    public void setColor(int color) {
        this.color = color;
        slideView.setBackgroundColor(color);
    }

    /**
     * Only stores the value, and it is read on the next measureHeight call; setHeight(0) makes the
     * bar as tall as the container.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public View getSlideView() {
        return slideView;
    }

    @Override
    public int measureHeight(int containerHeight) {
        return height == 0 ? containerHeight : height;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }
    
}
