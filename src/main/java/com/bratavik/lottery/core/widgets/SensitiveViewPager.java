/*
 * A ViewPager that takes horizontal gestures away from its children more readily. After a down
 * event, a step of more than 4 px horizontally and less than 12 px vertically from the last
 * recorded point makes it intercept. setIsInterceptTouch turns this extra rule off and leaves only
 * ViewPager's own decision.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SensitiveViewPager extends ViewPager {

    private float mX, mY;
    private boolean isInterceptTouch = true;

    public SensitiveViewPager(Context context) {
        super(context);
    }

    public SensitiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super is always called first, so ViewPager's drag tracking sees every event even when
        // this method returns true on its own rule.
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mX = ev.getX();
            mY = ev.getY();
        } else if (isInterceptTouch && Math.abs(ev.getX() - mX) > 4 && Math.abs(ev.getY() - mY) < 12) {
            return true;
        } else {
            // Otherwise the reference point moves to the current position, so movement is judged
            // step by step rather than from the initial down point.
            mX = ev.getX();
            mY = ev.getY();
        }
        return intercept;
    }

    public void setIsInterceptTouch(boolean isInterceptTouch) {
        this.isInterceptTouch = isInterceptTouch;
    }

}
