package com.bratavik.lottery.betting.events;

import app.core.events.Event;

/**
 * Asks the betting screens to clear the picked options.
 */
public class ClearContentsEvent implements Event {
    private ClearContentsEvent() {
    }

    public static ClearContentsEvent create() {
        return new ClearContentsEvent();
    }
}
