package com.bratavik.lottery.betting.sports.utils;

import static org.junit.Assert.assertEquals;

import com.bratavik.lottery.betting.sports.models.PassType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * Units of a sports scheme: per pass type, the sum over every choice of matches of the product of
 * the options picked on each, limited by the dans; a mixed scheme picks one play type per match.
 */
public class SportsUnitsCountUtilTest {
    private static final int[] PICKS = {2, 1, 3};

    @Test
    public void passTypesAddUp() {
        final boolean[] noDans = {false, false, false};
        // single matches: 2 + 1 + 3
        assertEquals(6, SportsUnitsCountUtil.countUnits(PICKS, noDans, Collections.singletonList(PassType.P1_1)));
        // 2x1: 2*1 + 2*3 + 1*3 = 11, 3x1: 6
        assertEquals(17, SportsUnitsCountUtil.countUnits(PICKS, noDans, Arrays.asList(PassType.P2_1, PassType.P3_1)));
        // 3x4 = three 2x1 passes and one 3x1
        assertEquals(17, SportsUnitsCountUtil.countUnits(PICKS, noDans, Collections.singletonList(PassType.P3_4)));
    }

    @Test
    public void everyPassHoldsTheDan() {
        // match 0 is a dan: 2*1 + 2*3
        assertEquals(8, SportsUnitsCountUtil.countUnits(PICKS, new boolean[]{true, false, false},
                Collections.singletonList(PassType.P2_1)));
    }

    @Test
    public void mixedPassTakesOnePlayTypePerMatch() {
        // match 0: 2 options of one play type and 1 of another; match 1: 3 options
        final int[][] counts = {{2, 1}, {3}};
        // (2 + 1) * 3
        assertEquals(9, MixNormalPassUnitsCalculator.calcUnits(counts, Collections.singletonList(PassType.P2_1)));
    }
}
