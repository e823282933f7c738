package com.bratavik.lottery.betting.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Bet counting: the sum over every choice of k positions of the product of the picked counts,
 * optionally limited by the number of dan (banker) positions in the choice.
 */
public class UnitsCountUtilTest {
    @Test
    public void sumsProductsOverEveryChoiceOfPositions() {
        // 2*3 + 2*1 + 3*1
        assertEquals(11, UnitsCountUtil.countUnits(new int[]{2, 3, 1}, 2));
        // a single-pick per match over 9 of 14 matches: C(14, 9)
        assertEquals(2002, UnitsCountUtil.countUnits(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, 9));
    }

    @Test
    public void aMatchWithoutPicksOrTooFewMatchesGiveNoUnits() {
        assertEquals(0, UnitsCountUtil.countUnits(new int[]{2, 0, 3}, 3));
        assertEquals(0, UnitsCountUtil.countUnits(new int[]{2, 3}, 3));
    }

    @Test
    public void everyChoiceHoldsAllDans() {
        // index 0 is a dan: only {0,1} and {0,2} count, 2*3 + 2*1
        assertEquals(8, UnitsCountUtil.countUnits(new int[]{2, 3, 1}, new boolean[]{true, false, false}, 2));
        // more dans than the choice can hold
        assertEquals(0, UnitsCountUtil.countUnits(new int[]{1, 1, 1}, new boolean[]{true, true, true}, 2));
    }

    @Test
    public void danRangeCountsChoicesWithinTheRange() {
        final int[] counts = {1, 1, 1, 1};
        final boolean[] dans = {true, true, false, false};
        // choices of 2 holding exactly one dan: 2 * 2
        assertEquals(4, UnitsCountUtil.countUnits(counts, dans, 1, 1, 2));
        // holding one or two dans: all but {2,3}
        assertEquals(5, UnitsCountUtil.countUnits(counts, dans, 1, 2, 2));
    }
}
