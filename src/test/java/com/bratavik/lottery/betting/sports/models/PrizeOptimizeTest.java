/*
 * Each test builds a PrizeOptimize over a stub source of unit prizes, picks a strategy with one of
 * the getOptimizeOf factories and checks the multiples that optimize() returns for each bet. The
 * stake is given in yuan, and the factories validate it. Bad input fails in the factory itself
 * with OptimizeException, before optimize() is ever called.
 */
package com.bratavik.lottery.betting.sports.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * Bonus optimisation: spreading a stake (2 yuan a unit) over the single bets of a sports scheme.
 */
public class PrizeOptimizeTest {
    /**
     * The anonymous source reports prizes.length as the number of bets and prizes[i] as the prize
     * of one unit of bet i. It ignores the optimize argument.
     */
    private static PrizeOptimize of(final double... prizes) {
        return new PrizeOptimize(new PrizeOptimize.OptimizeSource() {
            @Override
            public int contentLength(PrizeOptimize optimize) {
                return prizes.length;
            }

            @Override
            public double prizeOfUnit(PrizeOptimize optimize, int i) {
                return prizes[i];
            }
        });
    }

    /**
     * Adds up the units of a result, and the spent stake is twice this. For example, {2, 4} gives
     * 6 units, which is 12 yuan.
     */
    private static int sum(int[] multiples) {
        int sum = 0;
        for (int m : multiples) {
            sum += m;
        }
        return sum;
    }

    @Test
    public void balanceSpendsTheWholeStakeAndEvensThePrizes() throws Exception {
        // the source order is kept in the result although the items are sorted by prize
        final int[] result = of(8.0, 4.0).getOptimizeOfBalance(12).optimize();
        // 12 yuan is 6 units: 2 units on the 8.0 bet and 4 on the 4.0 bet, so both bets return
        // 16.0.
        assertArrayEquals(new int[]{2, 4}, result);
        assertEquals(16.0, 8.0 * result[0], 0);
        assertEquals(16.0, 4.0 * result[1], 0);
    }

    @Test
    public void stakeMustBeEvenAndCoverOneUnitEach() {
        try {
            // 7 yuan is odd, so it cannot be split into whole units of 2 yuan.
            of(4.0, 8.0).getOptimizeOfBalance(7);
            fail();
        } catch (PrizeOptimize.OptimizeException expected) {
        }
        try {
            // 4 yuan buys only 2 units, which is fewer than the three bets that each need one.
            of(4.0, 8.0, 12.0).getOptimizeOfBalance(4);
            fail();
        } catch (PrizeOptimize.OptimizeException expected) {
        }
    }

    @Test
    public void breakEvenNeedsValidChosenBets() {
        try {
            // An empty list chooses no bet to break even on.
            of(4.0, 8.0).getOptimizeOfBreakEven(10, Collections.<Integer>emptyList());
            fail();
        } catch (PrizeOptimize.OptimizeException expected) {
        }
        try {
            // Index 2 is past the last of the two bets.
            of(4.0, 8.0).getOptimizeOfBreakEven(10, Arrays.asList(2));
            fail();
        } catch (PrizeOptimize.OptimizeException expected) {
        }
    }

    @Test
    public void breakEvenBetReachesTheStake() throws Exception {
        final int[] result = of(5.0, 30.0).getOptimizeOfBreakEven(20, Arrays.asList(0)).optimize();
        // 20 yuan is 10 units, and all of them are spent. The 5.0 bet needs at least 4 units to
        // return the 20 yuan stake.
        assertEquals(10, sum(result));
        assertEquals(true, 5.0 * result[0] >= 20);
    }

    @Test
    public void conservativeAndDarkHorseGiveTheRestToTheLowestOrHighestPrize() throws Exception {
        // 20 yuan = 10 units; both bets first reach the stake (4 x 5.0, 1 x 30.0), 5 units remain
        assertArrayEquals(new int[]{9, 1}, of(5.0, 30.0).getOptimizeOfConservative(20).optimize());
        // Dark horse gives the 5 remaining units to the 30.0 bet, so it gets 1 + 5 = 6 and the 5.0
        // bet keeps 4.
        assertArrayEquals(new int[]{4, 6}, of(5.0, 30.0).getOptimizeOfDarkHorse(20).optimize());
    }

    @Test
    public void interruptedOptimizeGivesNoResult() throws Exception {
        final PrizeOptimize.Optimize optimize = of(4.0, 8.0).getOptimizeOfBalance(20);
        // Interrupting before optimize() runs makes it return null instead of multiples.
        optimize.interrupt();
        assertNull(optimize.optimize());
    }
}
