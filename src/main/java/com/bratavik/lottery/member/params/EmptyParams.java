/*
 * Event carrying no data; of() returns a new instance on each call.
 */
package com.bratavik.lottery.member.params;

import app.core.events.Event;

public class EmptyParams implements Event{
    /**
     * 空参数
     */
    public static EmptyParams of() {
        return new EmptyParams();
    }
}
