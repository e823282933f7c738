/*
 * A horizontal row whose content can be dragged left to uncover a strip of holderWidth pixels.
 * onTouchEvent scrolls the view with the finger while the drag stays mostly horizontal. On release
 * it snaps open or closed through a Scroller that computeScroll advances frame by frame. The
 * opened flag and slideState record the result, and the listener is told at each touch-down and
 * release.
 */
package com.bratavik.lottery.member.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bratavik.lottery.member.MemberResources;

public class SlideView extends LinearLayout {
    /**
     * The open state shares the value 2; closed is 0 and dragging is 1.
     */
    private static final int DEFAULT_STATE = 2;

    public static final int STATE_CLOSED = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_OPEN = DEFAULT_STATE;

    private boolean opened = false;
    /**
     * Holds dp until initView converts it; 120dp is 360px at a density of 3.
     */
    private int holderWidth = 120;
    /**
     * Sum of absolute horizontal moves in the current gesture; a release under 10px counts as a
     * tap.
     */
    private int moveDistance = 0;
    private LinearLayout contentHolder;
    private Scroller scroller;
    /**
     * Updated after every event, so each move delta is measured from the previous event.
     */
    private int lastX = 0;
    private int lastY = 0;
    private int slideState = STATE_CLOSED;
    private OnSlideListener slideListener;

    public interface OnSlideListener {
        void onSlideStateChanged(View view, int state);
    }

    /**
     * Scrolls from the current x to dx at 3ms per pixel, so opening from 0 to 360px takes 1080ms.
     */
    private void animateTo(int dx) {
        int sx = getScrollX();
        scroller.startScroll(sx, 0, dx - sx, 0, 3 * Math.abs(dx - sx));
        invalidate();
    }

    private void initView() {
        Context context = getContext();
        scroller = new Scroller(context);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, MemberResources.Layout.member_slide_view, this);
        contentHolder = (LinearLayout) findViewById(MemberResources.Id.view_content);
        holderWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, holderWidth, getResources()
                .getDisplayMetrics()));
    }

    public boolean isOpened() {
        return this.opened;
    }

    /**
     * A zero-duration scroll that jumps straight back to 0; the opened flag is left as it was.
     */
    public void reset() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void close() {
        // Animates only when scrolled, but always clears the flag.
        if (getScrollX() != 0)
            animateTo(0);
        this.opened = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        int scrollx = getScrollX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                moveDistance = 0;
                slideState = STATE_DRAGGING;
                if (slideListener != null) {
                    slideListener.onSlideStateChanged(this, slideState);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = x - lastX;
                int moveY = y - lastY;
                moveDistance += Math.abs(moveX);
                // Only drags at least twice as wide as tall scroll the view, for example 20px
                // across and 5px down; steeper moves leave it still.
                if (Math.abs(moveX) >= Math.abs(moveY) * 2) {
                    // A leftward drag gives a negative moveX, so move grows; it is clamped to the
                    // range 0 to holderWidth.
                    int move = scrollx - moveX;
                    if (moveX != 0) {
                        if (move < 0) {
                            move = 0;
                        } else if (move > holderWidth) {
                            move = holderWidth;
                        }
                        scrollTo(move, 0);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                int dx = 0;
                // Snaps open when released past half the strip: with 360px, a scroll of 200 passes
                // 180 and opens, while 150 falls back to closed.
                if (scrollx - (holderWidth * 0.5) > 0) {
                    // Swipe left
                    dx = holderWidth;
                    // A drag leaves it open. A tap on an open view clears the flag, so the host's
                    // click that follows can close it with closeIfOpen.
                    opened = moveDistance >= 10 || !opened;
                } else if (-scrollx - (holderWidth * 0.5) > 0) {
                    // swipe right
                    dx = -holderWidth;
                    opened = !opened;
                } else {
                    if (moveDistance < 10) {
                        opened = false;
                    }
                }
                moveDistance = 0;
                animateTo(dx);
                slideState = (dx == 0) ? STATE_CLOSED : STATE_OPEN;
                if (slideListener != null) {
                    slideListener.onSlideStateChanged(this, slideState);
                }
                break;
        }

        this.lastX = x;
        this.lastY = y;
        // Passes the event on so the default touch handling, such as clicks, still runs.
        return super.onTouchEvent(event);
    }

    public void setContentView(View slideView) {
        contentHolder.addView(slideView);
    }

    public void setHolderWidth(int holderWidth) {
        this.holderWidth = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, holderWidth, getResources()
                        .getDisplayMetrics()));
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public SlideView(Context context) {
        super(context);
        initView();
    }

    /**
     * Returns false when it had to start closing and true when the view was already closed.
     * Closing takes 3ms per pixel of holderWidth, whatever the current offset.
     */
    public boolean closeIfOpen() {
        if (getScrollX() != 0) {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 3 * Math.abs(holderWidth));
            invalidate();
            this.opened = false;
            return false;
        }
        return true;
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
