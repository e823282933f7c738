/*
 * Event that carries no data; each call to of() builds a new instance.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

/**
 * <p>
 * ClassName:EmptyParams
 * FileName:EmptyParams
 */
public class EmptyParams implements Event {

    public static EmptyParams of() {
        return new EmptyParams();
    }
}
