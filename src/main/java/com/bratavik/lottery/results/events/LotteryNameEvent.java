package com.bratavik.lottery.results.events;

import app.core.events.Event;

/**
 * Posted on the screen's event bus with the name to show in its header (the chosen draw date of a
 * quick lottery).
 */
public class LotteryNameEvent implements Event {
    private final String name;

    private LotteryNameEvent(String name) {
        this.name = name;
    }

    public static LotteryNameEvent of(String name) {
        return new LotteryNameEvent(name);
    }

    public String getName() {
        return name;
    }
}
