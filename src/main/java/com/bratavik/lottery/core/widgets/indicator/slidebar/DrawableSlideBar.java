/*
 * Shows a Drawable as the background of a plain View and reports the drawable's intrinsic size,
 * ignoring the container size passed in. The resource-id constructors load the drawable and
 * delegate to the Drawable constructor, and the constructors without a gravity use BOTTOM.
 */
package com.bratavik.lottery.core.widgets.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DrawableSlideBar implements SlideBar {
    /**
     * Stays 0 until setColor is called and is only kept for getColor.
     */
    protected int color;
    protected Gravity gravity;
    protected View slideView;
    protected Drawable drawable;

    public DrawableSlideBar(Context context, Drawable drawable) {
        this(context, drawable, Gravity.BOTTOM);
    }

    public DrawableSlideBar(Context context, int resId) {
        this(context, resId, Gravity.BOTTOM);
    }

    public DrawableSlideBar(Context context, Drawable drawable, Gravity gravity) {
        slideView = new View(context);
        this.drawable = drawable;
        slideView.setBackgroundDrawable(drawable);
        this.gravity = gravity;
    }

    public DrawableSlideBar(Context context, int resId, Gravity gravity) {
        this(context, context.getResources().getDrawable(resId), gravity);
    }

    public int getColor() {
        return color;
    }

    @Override
    public int measureWidth(int containerWidth) {
        // Drawables with no intrinsic size, such as a plain color drawable, report -1 here.
        return drawable.getIntrinsicWidth();
    }

    /**
     * Replaces the drawable background on the view with a flat color, but the measure methods
     * still report the original drawable's intrinsic size.
     */
    public void setColor(int color) {
        this.color = color;
        slideView.setBackgroundColor(color);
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
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public DrawableSlideBar setGravity(Gravity gravity) {
        this.gravity = gravity;
        return this;
    }

}
