package com.bratavik.lottery.betting.digit.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Group 3 (a pair and a single) and group 6 (three different digits) bet counts, with required
 * (dan) digits.
 */
public class CombinationCounterTest {
    @Test
    public void groupThreeCountsOrderedPairs() {
        // n digits give n * (n - 1) bets: each digit can be the pair or the single
        assertEquals(20, CombinationCounter.countPairs(5, 0));
        // one required digit pairs with each other digit both ways
        assertEquals(10, CombinationCounter.countPairs(5, 1));
    }

    @Test
    public void groupThreeNeedsTwoDigitsAndAtMostOneRequired() {
        assertEquals(0, CombinationCounter.countPairs(1, 0));
        assertEquals(0, CombinationCounter.countPairs(4, 2));
    }

    @Test
    public void groupSixChoosesTheMissingDigits() {
        assertEquals(10, CombinationCounter.countTriples(5, 0));
        assertEquals(10, CombinationCounter.countTriples(5, 1));
        assertEquals(5, CombinationCounter.countTriples(5, 2));
        assertEquals(0, CombinationCounter.countTriples(2, 0));
        assertEquals(0, CombinationCounter.countTriples(5, 3));
    }
}
