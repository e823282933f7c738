package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

/**
 * <p/>
 * file name : CountParams.java
 */
public class CountParams implements Event {
    /**
     * Primitive int, so unlike its boxed siblings the count is never null.
     */
    private final int count;

    public CountParams(int count) {
        this.count = count;
    }

    public static CountParams of(int count) {
        return new CountParams(count);
    }

    public int getCount() {
        return count;
    }
}
