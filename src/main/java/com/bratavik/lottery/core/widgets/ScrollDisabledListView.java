/*
 * Blocks scrolling by swallowing move events while still letting taps reach rows. A down event
 * records the touched row. Moves are consumed without being passed on, so neither the list nor its
 * children see a drag. On up or cancel the event is passed on only if the pointer is over the same
 * row. Otherwise the pressed state is cleared and the event is dropped, so no click fires.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 一个不可滚动的ListView，注意！不管listHeight设置多少，都不可滚动。
 */
public class ScrollDisabledListView extends ListView {

    private int mPressedPosition;

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledListView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // pointToPosition gives INVALID_POSITION when the point is not over a row.
            mPressedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            return super.dispatchTouchEvent(ev);
        }

        if (action == MotionEvent.ACTION_MOVE) {
            // Returning true marks the move as handled without dispatching it anywhere.
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
            // Example: press on row 3 and release over row 5, and the press is cancelled visually
            // and no item click happens.
            if (pos != mPressedPosition) {
                setPressed(false);
                invalidate();
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
