/*
 * An immutable Event carrying one boolean; the private constructor leaves of() as the way to
 * create it, and isEnabled() reads it back.
 */
package com.bratavik.lottery.match.binding;

import app.core.events.Event;

public class FlagBinding implements Event {

    private final boolean enabled;

    private FlagBinding(boolean enabled) {
        this.enabled = enabled;
    }

    public static FlagBinding of(boolean enabled) {
        return new FlagBinding(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
