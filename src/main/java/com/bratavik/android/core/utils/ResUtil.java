/*
 * Resolves theme attributes to colors, color lists, drawables, pixel sizes and resource ids, and
 * reads asset files as text. Each attribute lookup obtains a one-entry TypedArray from the
 * context, reads index 0, and recycles the array in finally, so it goes back even when the read
 * throws. The overloads without a default supply Integer.MIN_VALUE for colors and 0 for pixel
 * sizes.
 */
package com.bratavik.android.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ResUtil {

    private static final String TAG = "ResUtil";

    /**
     * Returns the asset's contents as produced by InputStreamUtils.toString. If opening or reading
     * fails, it logs and returns null. Either way the stream is closed in finally, and a failure
     * to close is only printed.
     */
    public static String getAssetsText(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fileName);
            return InputStreamUtils.toString(is);
        } catch (Exception e) {
            Log.e(TAG, String.format("加载 `%s` 失败", fileName), e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static int getColorFromAttribute(Context context, int attributeColor) {
        // Integer.MIN_VALUE is the marker for an unset attribute or one that is not a color. As
        // ARGB it is also a valid half-transparent black, so callers must compare against it to
        // notice the fallback.
        return getColorFromAttribute(context, attributeColor, Integer.MIN_VALUE);
    }

    public static ColorStateList getColorStateListFromAttribute(Context context, int attribute) {
        // The array requests a single attribute, which is why every read below uses index 0.
        TypedArray a = context.obtainStyledAttributes(new int[]{attribute});
        try {
            // Gives null when the attribute is not set in the theme.
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    public static int getDimensionPixelSizeFromAttribute(Context context, int attribute, int defaultValue) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attribute});
        try {
            // Converts the dimension to whole pixels for the current display density. defaultValue
            // comes back when the attribute is absent.
            return a.getDimensionPixelSize(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getDrawableFromAttribute(Context context, int attribute) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attribute});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public static int getResourceIdFromAttribute(Context context, int attribute, int defaultValue) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attribute});
        try {
            // Yields the id the attribute refers to, not the resolved value. defaultValue comes
            // back when the attribute is not a resource reference.
            return a.getResourceId(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int getColorFromAttribute(Context context, int attribute, int defaultValue) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attribute});
        try {
            return a.getColor(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int getDimensionPixelSizeFromAttribute(Context context, int attribute) {
        // Passing 0 as the default makes an unset attribute read as zero pixels.
        return getDimensionPixelSizeFromAttribute(context, attribute, 0);
    }

}
