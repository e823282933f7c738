/*
 * Checks the lookups from numeric codes to the sort and mine-category enums, and the order of the
 * match-analysis sort options.
 */
package com.bratavik.lottery.recommend.defines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratavik.android.core.classes.KeyValueInfo;

import org.junit.Test;

import java.util.ArrayList;

/**
 * The sort and "mine" category codes the recommend lists send and read back.
 */
public class RecommendDefinesTest {

    @Test
    public void sortTypeIsFoundByIdOnly() {
        assertEquals(SortType.TIME, SortType.getSortType(1));
        assertEquals(SortType.PRICE_LOW, SortType.getSortType(4));
        // A null or unknown id gives null rather than an exception.
        assertNull(SortType.getSortType(null));
        assertNull(SortType.getSortType(5));
        // The two price sorts share an alias: only the id tells them apart.
        assertEquals(SortType.PRICE_HIGH.getAlias(), SortType.PRICE_LOW.getAlias());
    }

    @Test
    public void matchAnalysisFilterOffersRecordTimeAndHighPriceInThatOrder() {
        ArrayList<KeyValueInfo> filter = SortType.getMatchAnalysisFilter();
        assertEquals(3, filter.size());
        assertEquals("战绩", filter.get(0).getValue());
        assertEquals("最新", filter.get(1).getValue());
        assertEquals("价格", filter.get(2).getValue());
        // The third option's key maps back to the high-price sort, not to the low one that shares
        // its alias.
        assertEquals(SortType.PRICE_HIGH, SortType.getSortType((Integer) filter.get(2).getKey()));
    }

    @Test
    public void mineMainTypeKnowsOnlyPublishBuyAndFollow() {
        assertEquals(MineMainType.PUBLISH, MineMainType.getMineMainType(2));
        assertEquals(MineMainType.FOLLOW, MineMainType.getMineMainType(4));
        // Code 1 matches none of these categories.
        assertNull(MineMainType.getMineMainType(1));
    }
}
