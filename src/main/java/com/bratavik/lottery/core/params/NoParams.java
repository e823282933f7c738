/*
 * Payload-free event that only of can create, returning a new instance each time.
 */
package com.bratavik.lottery.core.params;

import app.core.events.Event;

public class NoParams implements Event {

    private NoParams() {

    }

    public static NoParams of(){
        return new NoParams();
    }
}
