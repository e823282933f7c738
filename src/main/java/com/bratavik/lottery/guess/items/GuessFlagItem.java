/*
 * Immutable event carrying one boolean flag. create is a factory equivalent to the constructor,
 * and getEnabled returns the stored value.
 */
package com.bratavik.lottery.guess.items;

import app.core.events.Event;

public class GuessFlagItem implements Event {

    private final boolean enabled;

    public GuessFlagItem(boolean enabled) {
        this.enabled = enabled;
    }

    public static GuessFlagItem create(boolean flag) {
        return new GuessFlagItem(flag);
    }

    public boolean getEnabled() {
        return enabled;
    }
}
