/*
 * A ScrollView for nesting inside another scrolling container. Each touch event it handles asks
 * its parent chain to stop intercepting, so the gesture stays with this inner scroll view instead
 * of being taken by the outer one.
 */
package com.bratavik.lottery.core.widgets.scrollviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 触摸时禁止父布局拦截事件，便于嵌套在可滚动的父布局中滚动。
 */
public class ChildScrollView extends ScrollView {

    public ChildScrollView(Context context) {
        super(context);
    }

    public ChildScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {

        // getParent is null while the view has no parent, and then the request is skipped.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(ev);
    }
}
