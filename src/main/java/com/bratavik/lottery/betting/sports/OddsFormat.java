package com.bratavik.lottery.betting.sports;

import java.text.DecimalFormat;

/**
 * How odds are written: two decimals.
 */
public final class OddsFormat {
    public static final DecimalFormat DEFAULT = new DecimalFormat("0.00");

    private OddsFormat() {
    }
}
