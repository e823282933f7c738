package com.bratavik.lottery.betting.digit;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.MissItem;

import app.rx.retry.RetryDelayOperator;

import java.util.concurrent.TimeUnit;

public final class DigitRequestCache {
    /**
     * These are shared static operators built with a fixed 30-second delay, so every user gets the
     * same instance.
     */
    public static RetryDelayOperator<String> stringRetry = RetryDelayOperator.fixedDelay(30L, TimeUnit.SECONDS);
    public static RetryDelayOperator<ItemList<MissItem>> missItemRetry = RetryDelayOperator.fixedDelay(30L,
            TimeUnit.SECONDS);

    private DigitRequestCache() {
    }

    public final static class PartCount {
        public static final int TWO_PARTS = 2;
        public static final int THREE_PARTS = 3;

        /**
         * For example, true gives 3 and false gives 2.
         */
        public static int partCountFor(boolean supportThreePartInputs) {
            return supportThreePartInputs ? THREE_PARTS : TWO_PARTS;
        }
    }
}
