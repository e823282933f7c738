/*
 * Checks every FilterType's unit table: zero one below its minimum and zero at 23, plus fixed
 * values of F6_5 and F6_4.
 */
package com.bratavik.lottery.betting.digit.defines;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The fixed unit tables of the red-ball filter bets.
 */
public class FilterTypeTest {
    @Test
    public void tablesStartAtTheirMinimumAndEndAtTwentyTwo() {
        for (FilterType type : FilterType.values()) {
            assertEquals(type.name(), 0, type.filterUnits(type.getMinNum() - 1));
            assertEquals(type.name(), 0, type.filterUnits(23));
        }
        assertEquals(1, FilterType.F6_5.filterUnits(7));
        assertEquals(1529, FilterType.F6_5.filterUnits(22));
    }

    @Test
    public void sixFourIsFlatFromEightToTen() {
        // F6_4 gives 3 units at both eight and ten reds, and only rises at eleven.
        assertEquals(3, FilterType.F6_4.filterUnits(8));
        assertEquals(3, FilterType.F6_4.filterUnits(10));
        assertEquals(5, FilterType.F6_4.filterUnits(11));
    }
}
