/*
 * Wraps one page of digit scheme bets in PagedResults with its next-page flag, and also carries
 * the lottery type the page belongs to.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of the scheme content list of 21441.
 */
public class SchemeContentDetailsDigit extends PagedResults<SchemeContentDigitContent> {
    /**
     * Boxed, so it is null when the caller passes none.
     */
    private final Integer lotteryType;

    public SchemeContentDetailsDigit(ItemList<SchemeContentDigitContent> records, boolean hasNext, Integer lotteryType) {
        super(records, hasNext);
        this.lotteryType = lotteryType;
    }

    public Integer getLotteryType() {
        return lotteryType;
    }
}
