/*
 * Counts betting units: for every way of choosing selectCount positions from selectedAry, the
 * counts at the chosen positions are multiplied and the products are summed.
 * CombinationObservable.subsets hands each selection to an Action1 that adds into a one-element
 * array. The total is read as soon as subscribe returns, so only selections delivered before then
 * are counted. The dan overloads also filter on how many flagged positions a selection holds.
 */
package com.bratavik.lottery.betting.utils;

import com.bratavik.lottery.core.combination.CombinationObservable;

import rx.functions.Action1;

public class UnitsCountUtil {

    // Sums, over every combination of selectCount positions, the product of the selected counts.
    public static int countUnits(final int[] selectedAry, int selectCount) {
        // A one-element array lets the anonymous callback add to a total that the method still
        // owns and returns.
        final int[] unitsTotal = new int[1];

        CombinationObservable.subsets(selectedAry.length, selectCount).subscribe(new Action1<CombinationObservable.Selection2>() {
            @Override
            public void call(CombinationObservable.Selection2 selection) {
                int units = 1;

                // Example: selectedAry {2, 3, 4} with selectCount 2 gives 2*3 + 2*4 + 3*4 = 26.
                for (int i = 0; i < selectedAry.length; i++) {
                    if (selection.contains(i)) {
                        units *= selectedAry[i];
                    }
                }

                unitsTotal[0] += units;
            }
        });

        return unitsTotal[0];
    }

    /**
     * Each selection must hold exactly as many dan positions as danAry flags, which means every
     * flagged position; with {2, 3, 4}, dan {true, false, false} and selectCount 2 the result is
     * 2*3 + 2*4 = 14.
     */
    public static int countUnits(final int[] selectedAry, final boolean[] danAry, int selectCount) {
        int danCount = 0;
        for (boolean dan : danAry) {
            if (dan) danCount++;
        }

        return countUnits(selectedAry, danAry, danCount, danCount, selectCount);
    }

    // Like countUnits, but only combinations holding between danAmountMin and danAmountMax dan positions count.
    public static int countUnits(final int[] selectedAry, final boolean[] danAry, final int danAmountMin, final int danAmountMax, int selectCount) {
        final int[] unitsTotal = new int[1];

        CombinationObservable.subsets(selectedAry.length, selectCount).subscribe(new Action1<CombinationObservable.Selection2>() {
            @Override
            public void call(CombinationObservable.Selection2 selection) {
                int units = 1;
                int danCount = 0;

                for (int i = 0; i < selectedAry.length; i++) {
                    if (selection.contains(i)) {
                        units *= selectedAry[i];

                        // danAry is indexed alongside selectedAry, so it must be at least as long.
                        if (danAry[i]) {
                            danCount++;
                        }
                    }
                }

                // Both bounds are inclusive; a selection whose dan count falls outside them adds
                // nothing, even though its product was computed.
                if (danCount >= danAmountMin && danCount <= danAmountMax) {
                    unitsTotal[0] += units;
                }
            }
        });

        return unitsTotal[0];
    }
}
