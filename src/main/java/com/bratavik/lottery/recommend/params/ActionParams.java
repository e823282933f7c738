/*
 * Wraps one RxJava Action0 in an Event. The private constructor leaves of() as the only way in
 * from outside, and getAction returns the action without running it.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;
import rx.functions.Action0;

/**
 * <p/>
 * ClassName:ActionParams
 * FileName:ActionParams
 */
public class ActionParams implements Event {

    private Action0 action;

    private ActionParams(Action0 action) {
        this.action = action;
    }

    public static ActionParams of(Action0 action) {
        return new ActionParams(action);
    }

    public Action0 getAction() {
        return action;
    }
}
