/*
 * Checks Fast3 play types as plain objects: each builds a Content from index paths and asks the
 * play for its unit count, prize range or split into single bets. Nothing here needs Android views
 * or the API.
 */
package com.bratavik.lottery.betting.digit.quick.k3.models;

import static org.junit.Assert.assertEquals;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.models.Range;

import org.junit.Test;

/**
 * Fast3 play types: units and prize ranges of a pick.
 */
public class K3PlayTypeTest {
    /**
     * All paths go into one list of a Content, as plain picks. Calling it with no paths gives an
     * empty pick.
     */
    private static Content pick(IndexPath... paths) {
        return new Content(ItemList.of(paths));
    }

    @Test
    public void sumPrizeRangeSpansThePickedSums() {
        // index 0 is the sum 4 (80 yuan), index 6 the sum 10 (9 yuan)
        final Content content = pick(IndexPath.create(0, 0), IndexPath.create(0, 6));
        // Each picked sum is one bet, so two sums give 2 units, and the range runs from the lower
        // prize, 9, to the higher one, 80.
        assertEquals(2, K3PlayType.SUM.calcUnits(content));
        final Range.IntegerRange range = K3PlayType.SUM.calcPrizeRange(content);
        assertEquals(9, (int) range.getMin());
        assertEquals(80, (int) range.getMax());
        // An empty pick gives a range whose maximum is 0.
        assertEquals(0, (int) K3PlayType.SUM.calcPrizeRange(pick()).getMax());
    }

    @Test
    public void twoSameRadioPairsDifferentNumbers() {
        // pairs 11 and 22 with singles 1 and 3: 11-3, 22-1, 22-3 (11-1 is not a bet)
        final Content content = pick(IndexPath.create(0, 0), IndexPath.create(0, 1),
                IndexPath.create(1, 0), IndexPath.create(1, 2));
        assertEquals(3, K3PlayType.TWO_SAME_RADIO.calcUnits(content));
        // split yields one entry per bet, so its size equals the 3 units counted above.
        assertEquals(3, K3PlayType.TWO_SAME_RADIO.split(content).size());
    }

    @Test
    public void twoDifferentWinsEveryPairOfADrawOfThreePicks() {
        // picks 1, 2, 3: a draw of 1, 2, 3 wins the pairs 12, 13 and 23
        final Content content = pick(IndexPath.create(0, 0), IndexPath.create(0, 1), IndexPath.create(0, 2));
        // With 8 per winning pair, a draw matching only one picked pair pays 8. A draw of three
        // picked numbers wins three pairs: 3 × 8 = 24.
        final Range.IntegerRange range = K3PlayType.TWO_DIFFERENT.calcPrizeRange(content);
        assertEquals(8, (int) range.getMin());
        assertEquals(24, (int) range.getMax());
    }

    @Test
    public void threeDifferentChoosesThreeOfThePicks() {
        final Content content = pick(IndexPath.create(0, 0), IndexPath.create(0, 1), IndexPath.create(0, 2),
                IndexPath.create(0, 3));
        // Four picks taken three at a time give 4 bets. The minimum prize for one winning bet is
        // 40.
        assertEquals(4, K3PlayType.THREE_DIFFERENT.calcUnits(content));
        assertEquals(40, (int) K3PlayType.THREE_DIFFERENT.calcPrizeRange(content).getMin());
        // Fewer than three picks cannot form a bet, so the count is 0.
        assertEquals(0, K3PlayType.THREE_DIFFERENT.calcUnits(pick(IndexPath.create(0, 0), IndexPath.create(0, 1))));
    }
}
