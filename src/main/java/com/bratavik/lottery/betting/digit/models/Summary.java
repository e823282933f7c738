/*
 * Result of a bet calculation: the number of bet units and an optional range of possible prizes.
 */
package com.bratavik.lottery.betting.digit.models;

import android.support.annotation.Nullable;

import com.bratavik.lottery.betting.digit.DigitRequestCache;
import com.bratavik.lottery.betting.models.Range;

public class Summary {

    private final int units;

    @Nullable
    private final Range.IntegerRange prizeRange;

    public Summary(int units, @Nullable Range.IntegerRange prizeRange) {
        this.units = units;
        this.prizeRange = prizeRange;
    }

    /**
     * The amount is units multiplied by UnitPrice.get(append), computed in int arithmetic.
     */
    public int getAmount(boolean append) {
        // For example, 5 units at a unit price of 2 gives 10.
        return units * DigitRequestCache.UnitPrice.get(append);
    }

    @Nullable
    public Range.IntegerRange getPrizeRange() {
        return prizeRange;
    }

    public int getUnits() {
        return units;
    }
}
