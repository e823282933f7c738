/*
 * Inflates a layout resource as the bar's view and sizes it from the width and height declared on
 * that layout's root. Values of zero or less fall back to the container size.
 */
package com.bratavik.lottery.core.widgets.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class LayoutSlideBar implements SlideBar {
    protected SlideBar.Gravity gravity;
    protected int layoutId;
    protected View layoutView;
    protected Context context;
    protected int height;
    protected int width;

    public LayoutSlideBar(Context context, int layoutId) {
        this(context, layoutId, Gravity.BOTTOM);
    }

    public LayoutSlideBar(Context context, int layoutId, Gravity gravity) {
        this.context = context;
        this.layoutId = layoutId;
        // Inflating against a throwaway LinearLayout without attaching gives the root LayoutParams
        // built from its layout_width and layout_height; with no parent, getLayoutParams would
        // return null here.
        layoutView = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
        height = layoutView.getLayoutParams().height;
        width = layoutView.getLayoutParams().width;
        this.gravity = gravity;
    }

    @Override
    public int measureWidth(int containerWidth) {
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are both negative, so either one makes the bar
        // as wide as the container; only an explicit size is kept.
        return width <= 0 ? containerWidth : width;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public View getSlideView() {
        return layoutView;
    }

    @Override
    public int measureHeight(int containerHeight) {
        return height <= 0 ? containerHeight : height;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

}
