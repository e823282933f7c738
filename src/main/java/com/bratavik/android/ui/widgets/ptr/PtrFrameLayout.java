/*
 * Lays out a header above one content view and shifts both by the pull offset kept in a
 * PtrIndicator. dispatchTouchEvent watches each gesture: once a downward move passes the touch
 * slop and the PtrCheckHandler allows a refresh or a load-more, the frame takes over the gesture,
 * cancels it for the children and moves by the indicator's offset. On release it either animates
 * to the header height and starts loading, or animates back to 0. Every position change goes
 * through moveTo, which updates the indicator, tells the subclass and requests a layout, and
 * onLayout then places the children from that offset.
 */
package com.bratavik.android.ui.widgets.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bratavik.android.ui.widgets.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh frame: a header above one content view. Pulling the content down (when the
 * {@link PtrCheckHandler} allows it) moves both; releasing past the header height starts a load
 * through {@link PtrCheckHandler#onRefreshBegin}, and {@link #refreshComplete()} ends it.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Status is INIT at rest, PREPARE while pulled or animating in before a load, and LOADING from
     * startLoading until refreshComplete.
     */
    private static final int STATUS_INIT = 1;
    private static final int STATUS_PREPARE = 2;
    private static final int STATUS_LOADING = 3;

    private final PtrIndicator indicator = new PtrIndicator();
    /**
     * Minimum downward distance in pixels before a move counts as a pull.
     */
    private final int touchSlop;
    private View header;
    private PtrCheckHandler handler;
    private int status = STATUS_INIT;
    /** The pull in progress (or the load it started) was allowed by checkCanDoRefresh. */
    private boolean refreshMode;
    /** The load in progress came from a pull down or autoRefresh, not a load-more pull. */
    private boolean pullingDown = true;
    private boolean dragging;
    private float downY;
    private ValueAnimator animator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        // The plain LayoutParams fail checkLayoutParams, so addView converts them through
        // generateLayoutParams into MarginLayoutParams, which onLayout needs; index 0 keeps the
        // header first so getContentView, which scans from the end, finds the content.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getHeaderView() {
        return header;
    }

    /** The pulled view: the last child that isn't the header. */
    public View getContentView() {
        // Scanning from the last child means that with several non-header children the topmost one
        // is the content.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setPtrHandler(PtrCheckHandler handler) {
        this.handler = handler;
    }

    /** True while a load started by a refresh pull (one checkCanDoRefresh allowed) runs. */
    public boolean isRefreshing() {
        return status == STATUS_LOADING && refreshMode;
    }

    /** True when the current load came from pulling down or from {@link #autoRefresh()}. */
    public boolean isPullingDown() {
        return pullingDown;
    }

    /** Starts a load as if the user had pulled down, without a gesture. */
    public void autoRefresh() {
        // A second call during a load does nothing.
        if (status == STATUS_LOADING) {
            return;
        }
        // refreshMode stays false here, so isRefreshing reports false during a load started this
        // way.
        refreshMode = false;
        pullingDown = true;
        status = STATUS_PREPARE;
        onStatusChanged();
        animateTo(indicator.getHeaderHeight());
        // Loading starts at once, while the header is still animating in.
        startLoading();
    }

    /** Ends the load and moves the header back out of sight. */
    public void refreshComplete() {
        // Any status but INIT is reset, so this also ends a pull that has not started a load.
        if (status == STATUS_INIT) {
            return;
        }
        status = STATUS_INIT;
        refreshMode = false;
        onStatusChanged();
        animateTo(0);
    }

    /** The header shows the state: pulled, loading or back at rest. */
    protected void onStatusChanged() {
    }

    protected void onPositionChanged(boolean overRefreshTarget) {
    }

    protected boolean isLoading() {
        return status == STATUS_LOADING;
    }

    private void startLoading() {
        status = STATUS_LOADING;
        onStatusChanged();
        if (handler != null) {
            handler.onRefreshBegin(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContentView();
        if (!isEnabled() || content == null || handler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = false;
                indicator.pressAt(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_MOVE: {
                // During a load moves go to the children unchanged.
                if (status == STATUS_LOADING) {
                    break;
                }
                if (!dragging) {
                    // Only a downward move past the slop starts a pull, e.g. with a slop of 16 and
                    // a press at y 100, a move to 110 stays with the content and a move to 120
                    // goes on to the checks.
                    if (e.getY() - downY <= touchSlop) {
                        break;
                    }
                    // The refresh check wins over the load-more check, and when neither allows a
                    // pull the gesture stays with the content.
                    if (handler.checkCanDoRefresh(this, content, header)) {
                        refreshMode = true;
                    } else if (handler.checkCanDoLoadMore(this, content, header)) {
                        refreshMode = false;
                    } else {
                        break;
                    }
                    dragging = true;
                    // A load-more pull sets pullingDown to false, which isPullingDown then
                    // reports.
                    pullingDown = refreshMode;
                    status = STATUS_PREPARE;
                    indicator.pressAt(e.getX(), e.getY());
                    // A cancel copy is sent to the children so they drop the gesture they were
                    // handling, such as a scroll or a press.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                indicator.moveTo(e.getX(), e.getY());
                // Clamping at 0 keeps the content from moving above its rest position.
                moveTo(Math.max(0, indicator.getCurrentPos() + (int) indicator.getCurrentY()));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.releaseTouch();
                if (dragging) {
                    dragging = false;
                    // A header that has not been measured has height 0, so no load can start
                    // before the first measure.
                    if (indicator.isOverRefreshTarget() && indicator.getHeaderHeight() > 0) {
                        animateTo(indicator.getHeaderHeight());
                        startLoading();
                    } else {
                        status = STATUS_INIT;
                        refreshMode = false;
                        animateTo(0);
                    }
                    // The release is consumed because the children already received a cancel.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void animateTo(int target) {
        // The running animation is cancelled first so two animations never move the frame at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(indicator.getCurrentPos(), target);
        animator.setDuration(200);
        // Each frame goes through moveTo, so the subclass callback and the layout follow the
        // animation.
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void moveTo(int pos) {
        indicator.updateCurrentPos(pos);
        onPositionChanged(indicator.isOverRefreshTarget());
        // The new offset only takes effect when onLayout reads it.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The header is left out of the height because it sits above the content and is hidden
            // at rest.
            if (child != header) {
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        if (header != null) {
            indicator.setHeaderHeight(header.getMeasuredHeight());
        }
        // With an unspecified height the frame is as tall as its tallest content child; otherwise
        // it takes the given size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPos();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            // The header's bottom sits at the offset, e.g. a 150px header at offset 0 spans -150
            // to 0 and is hidden, while at offset 150 it spans 0 to 150 and the content starts at
            // 150.
            int childTop = child == header
                ? top + lp.topMargin + offset - child.getMeasuredHeight()
                : top + lp.topMargin + offset;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onLayout casts every child's params to MarginLayoutParams, so other kinds are converted
        // when added.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
