package com.bratavik.lottery.core.widgets.wheel;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
