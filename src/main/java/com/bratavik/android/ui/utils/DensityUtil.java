/*
 * Converts between dp and px using the display density of the context's resources, and exposes
 * those same display metrics for screen size.
 */
package com.bratavik.android.ui.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Conversions between dp and px, and the size of the screen.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g. 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5px; negative values are truncated toward zero.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Returns the same metrics object as getScreenMetrics.
     */
    public static DisplayMetrics getWindowSize(Context context) {
        return getScreenMetrics(context);
    }

    public static int getWindowWidthPixels(Context context) {
        return getScreenMetrics(context).widthPixels;
    }
}
