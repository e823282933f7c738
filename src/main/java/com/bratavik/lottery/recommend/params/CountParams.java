package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

/**
 * <p/>
 * file name : CountParams.java
 */
public class CountParams implements Event {
    /**
     * Primitive int, so unlike its boxed siblings the id is never null.
     */
    private final int id;

    public CountParams(int id) {
        this.id = id;
    }

    public static CountParams of(int id) {
        return new CountParams(id);
    }

    public int getId() {
        return id;
    }
}
