/*
 * Adds nested scrolling support to the pinned-header expandable list by forwarding each
 * NestedScrollingChild method to a NestedScrollingChildHelper bound to this view. Every
 * constructor runs initView after the superclass constructor, so the helper exists before any
 * forwarded call from this class. Nested scrolling is switched on from the start, so a nested
 * scrolling parent can react to the list's scrolls and flings.
 */
package com.bratavik.lottery.match.widgets;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;

import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;

/**
 * 扩展{@code PinnedHeaderExpandableListView}，实现NestedScrollingChild接口;
 * 使用NestedScrollingChildHelper来实现NestedScrollingChild接口的具体方法;
 */
public class AnalysisPinnedHeaderExpandableListView extends PinnedHeaderExpandableListView implements NestedScrollingChild {

    /**
     * Created once per instance in initView and read by every interface method below.
     */
    private NestedScrollingChildHelper nestedHelper;

    public AnalysisPinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AnalysisPinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnalysisPinnedHeaderExpandableListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        this.nestedHelper = new NestedScrollingChildHelper(this);
        // This goes through the overridden setNestedScrollingEnabled, which writes to the helper,
        // so it only works once the helper has been assigned on the previous line.
        this.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * The helper searches up the view hierarchy for a parent that accepts the given axes and
     * returns whether it found one; the dispatch methods above reach a parent only after this has
     * succeeded.
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return this.nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.nestedHelper.stopNestedScroll();
    }
}
