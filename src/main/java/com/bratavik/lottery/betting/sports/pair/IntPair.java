/*
 * An immutable event carrying two ints. The constructor is private, so instances are built only
 * through of() and read back through the two getters.
 */
package com.bratavik.lottery.betting.sports.pair;

import app.core.events.Event;

/**
 * 整型数字对
 */
public class IntPair implements Event {

    private final int first;

    private final int second;

    private IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public static IntPair of(int first, int second) {
        return new IntPair(first, second);
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
