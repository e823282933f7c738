package com.bratavik.lottery.betting.sports;

import java.text.DecimalFormat;

/**
 * How odds are written: two decimals. The same format stands under the three names its callers use.
 */
public final class OddsFormat {
    public static final DecimalFormat DEFAULT = new DecimalFormat("0.00");

    public static final DecimalFormat DECIMAL_FORMAT = DEFAULT;

    public static final DecimalFormat OddsFormat = DEFAULT;

    private OddsFormat() {
    }
}
