/*
 * Event carrying one boolean flag, created through the constructor or of; the flag has no setter,
 * so it stays as constructed.
 */
package com.bratavik.lottery.core.params;

import app.core.events.Event;

public class BooleanParams implements Event {
    private boolean flag = false;

    public BooleanParams(boolean flag) {
        this.flag = flag;
    }

    public static BooleanParams of(boolean flag) {
        return new BooleanParams(flag);
    }

    public boolean getFlag() {
        return flag;
    }


}
