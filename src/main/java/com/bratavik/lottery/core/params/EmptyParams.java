/*
 * Event with no payload; of returns a new instance on each call.
 */
package com.bratavik.lottery.core.params;

import app.core.events.Event;

public class EmptyParams implements Event {

    public static EmptyParams of() {
        return new EmptyParams();
    }
}
