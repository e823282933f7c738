/*
 * An event that carries no data; each create() call returns a new instance.
 */
package com.bratavik.lottery.betting.sports.pair;

import app.core.events.Event;

/**
 * 空对
 */
public class EmptyPair implements Event {

    public static EmptyPair create() {
        return new EmptyPair();
    }
}
