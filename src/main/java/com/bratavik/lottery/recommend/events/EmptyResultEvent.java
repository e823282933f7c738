package com.bratavik.lottery.recommend.events;

import app.core.events.Event;

/**
 * Posted by a list when a load finished: whether it found no records.
 */
public class EmptyResultEvent implements Event {
    private final boolean empty;

    private EmptyResultEvent(boolean empty) {
        this.empty = empty;
    }

    public static EmptyResultEvent create(boolean empty) {
        return new EmptyResultEvent(empty);
    }

    public boolean isEmpty() {
        return empty;
    }
}
