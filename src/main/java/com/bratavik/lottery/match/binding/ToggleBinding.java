/*
 * An immutable Event carrying one boolean; the private constructor leaves of() as the way to
 * create it, and isEnabled() reads it back.
 */
package com.bratavik.lottery.match.binding;

import app.core.events.Event;

public class ToggleBinding implements Event {

    private final boolean enabled;

    private ToggleBinding(boolean enabled) {
        this.enabled = enabled;
    }

    public static ToggleBinding of(boolean enabled) {
        return new ToggleBinding(enabled);
    }


    public boolean isEnabled() {
        return enabled;
    }
}
