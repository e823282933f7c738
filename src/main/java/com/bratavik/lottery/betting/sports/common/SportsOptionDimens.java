package com.bratavik.lottery.betting.sports.common;

import android.content.res.Resources;

/**
 * Sizes of the sports option cells, in pixels (the values of betting_sports_option_height and
 * betting_sports_option_stroke_width).
 */
public final class SportsOptionDimens {
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static final int height = Math.round(44 * DENSITY);

    public static final int strokeWidth = Math.max(1, Math.round(DENSITY));

    private SportsOptionDimens() {
    }
}
