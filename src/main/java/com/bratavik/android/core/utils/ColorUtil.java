package com.bratavik.android.core.utils;

import android.graphics.Color;

/**
 * Colours given as text by the server.
 */
public class ColorUtil {

    /** The colour "#RRGGBB" (or a colour name) stands for, or defaultColor when it is empty or unknown. */
    public static int parseColor(String color, int defaultColor) {
        if (color == null || color.isEmpty()) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
