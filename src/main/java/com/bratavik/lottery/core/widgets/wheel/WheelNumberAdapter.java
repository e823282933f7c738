package com.bratavik.lottery.core.widgets.wheel;

/**
 * Wheel items for the whole numbers from min to max, shown with an optional String.format pattern.
 */
public class WheelNumberAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public WheelNumberAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public int valueAt(int index) {
        return minValue + index;
    }

    /**
     * -1 when the value is out of range.
     */
    public int indexOf(int value) {
        return value < minValue || value > maxValue ? -1 : value - minValue;
    }

    public String getItemText(int index) {
        int value = valueAt(index);
        return format != null ? String.format(format, value) : String.valueOf(value);
    }
}
