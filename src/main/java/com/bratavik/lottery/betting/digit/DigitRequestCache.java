/*
 * Holds shared retry operators that wait a fixed 30 seconds between attempts, one for string
 * responses and one for miss-item lists, plus the per-unit bet prices.
 */
package com.bratavik.lottery.betting.digit;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.MissItem;

import app.rx.retry.RetryDelayOperator;

import java.util.concurrent.TimeUnit;

public final class DigitRequestCache {
    /**
     * Each operator is one shared static instance reused by every caller that references it.
     */
    public static RetryDelayOperator<String> stringRetry = RetryDelayOperator.fixedDelay(30L, TimeUnit.SECONDS);
    public static RetryDelayOperator<ItemList<MissItem>> missItemRetry = RetryDelayOperator.fixedDelay(30L,
            TimeUnit.SECONDS);

    private DigitRequestCache() {
    }

    public final static class UnitPrice {
        public static final int PRICE = 2;
        public static final int APPEND_PRICE = 3;

        /**
         * The price of one unit in yuan: with append (true) 3, without (false) 2.
         */
        public static int get(boolean append) {
            return append ? APPEND_PRICE : PRICE;
        }
    }
}
