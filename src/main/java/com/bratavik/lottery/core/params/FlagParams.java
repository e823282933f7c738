/*
 * Immutable event holding one boolean flag; its constructor is private, so instances come only
 * from of.
 */
package com.bratavik.lottery.core.params;

import app.core.events.Event;

public class FlagParams implements Event {
    private final boolean flag;

    private FlagParams(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public static FlagParams of(boolean flag) {
        return new FlagParams(flag);
    }
}
