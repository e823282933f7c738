/*
 * Immutable event pairing a boolean flag with optional text.
 */
package com.bratavik.lottery.core.params;

import app.core.events.Event;

public class BooleanTextParams implements Event {

    private final boolean flag;

    private final String text;

    public BooleanTextParams(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }

    /**
     * Leaves the text null when only the flag is given.
     */
    public static BooleanTextParams of(boolean flag) {
        return of(flag, null);
    }

    public static BooleanTextParams of(boolean flag, String text) {
        return new BooleanTextParams(flag, text);
    }
}
