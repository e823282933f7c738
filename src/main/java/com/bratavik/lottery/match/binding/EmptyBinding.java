/*
 * An Event that carries no data, made by create().
 */
package com.bratavik.lottery.match.binding;

import app.core.events.Event;

public class EmptyBinding implements Event {

    public static EmptyBinding create() {
        return new EmptyBinding();
    }
}
