/*
 * Shows one number from a WheelNumberAdapter as text and changes it by touch. A press records its
 * height; the release compares heights and steps by one through setCurrentItem. setCurrentItem
 * wraps or clamps the index, sets the text and tells each listener of a change. Setting an adapter
 * resets the wheel to the first item.
 */
package com.bratavik.lottery.core.widgets.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-item picker: a swipe up or down (or a tap, which moves down) steps to the next item,
 * wrapping around when cyclic.
 */
public class WheelView extends TextView {
    /**
     * Listeners are called in the order added; adding one twice means it is called twice.
     */
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private WheelNumberAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    private float downY;

    public WheelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(24, 24, 24, 24);
        setTextSize(24);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAdapter(WheelNumberAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public WheelNumberAdapter getAdapter() {
        return adapter;
    }

    public void setInterpolator(Interpolator interpolator) {
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Without an adapter, or with no items, the current item and the text stay as they were.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (cyclic) {
            // Wraps in both directions: with 10 items, -1 becomes ((-1 % 10) + 10) % 10 = 9, and
            // 10 becomes 0.
            index = ((index % count) + count) % count;
        } else {
            // Clamps instead of wrapping: with 10 items, -1 becomes 0 and 10 becomes 9.
            index = Math.max(0, Math.min(count - 1, index));
        }
        int old = currentItem;
        currentItem = index;
        setText(adapter.getItemText(index));
        // The text is refreshed every time, but listeners hear only of a real change, so a step
        // clamped at either end stays silent.
        if (old != index) {
            for (OnWheelChangedListener listener : changedListeners) {
                listener.onWheelChanged(this, old, index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on the press is what makes the view receive the matching release.
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A release above the press (smaller y, a swipe up) moves to the next item, and
                // one below moves back. A release at the same height, a tap, also moves forward.
                setCurrentItem(event.getY() < downY ? currentItem + 1 : event.getY() > downY ? currentItem - 1 : currentItem + 1);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
