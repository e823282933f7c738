package com.bratavik.lottery.betting.digit.quick.tc11x5.models;

import static org.junit.Assert.assertEquals;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IndexPath;

import org.junit.Test;

/**
 * 11-choose-5 play types: units of the "any n" plays with required numbers, and of the "front two
 * in order" play, whose positions may not repeat a number.
 */
public class Tc11x5PlayTypeTest {
    @Test
    public void anyThreeWithARequiredNumberChoosesTheOtherTwo() {
        final Content content = new Content(
                ItemList.of(IndexPath.create(0, 1), IndexPath.create(0, 2), IndexPath.create(0, 3), IndexPath.create(0, 4)),
                ItemList.of(IndexPath.create(0, 0)));
        // C(4, 2)
        assertEquals(6, Tc11x5PlayType.R3.calcUnits(content));
        assertEquals(6, Tc11x5PlayType.R3.split(content).size());
        assertEquals(2, Tc11x5PlayType.R3.getRequiredMaxCount());
    }

    @Test
    public void frontTwoInOrderSkipsTheSameNumberTwice() {
        // first position 01 or 02, second position 01 or 03: 01-03, 02-01, 02-03
        final Content content = new Content(ItemList.of(IndexPath.create(0, 0), IndexPath.create(0, 1),
                IndexPath.create(1, 0), IndexPath.create(1, 2)));
        assertEquals(3, Tc11x5PlayType.F2Arr.calcUnits(content));
    }

    @Test
    public void anyFiveWinsItsFixedPrize() {
        final Content content = new Content(ItemList.of(IndexPath.create(0, 0), IndexPath.create(0, 1),
                IndexPath.create(0, 2), IndexPath.create(0, 3), IndexPath.create(0, 4)));
        assertEquals(1, Tc11x5PlayType.R5.calcUnits(content));
        assertEquals(540, (int) Tc11x5PlayType.R5.calcPrizeRange(content).getMax());
    }
}
