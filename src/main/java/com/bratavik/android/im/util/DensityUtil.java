package com.bratavik.android.im.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/px conversion of the IM screens; the same as the ui kit's.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return com.bratavik.android.ui.utils.DensityUtil.dip2px(context, dpValue);
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }
}
