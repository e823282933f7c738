/*
 * Event that carries an rx Action0 for a receiver to run; instances come only from of(), which
 * stores the action as given, null included.
 */
package com.bratavik.lottery.member.params;

import app.core.events.Event;
import rx.functions.Action0;

public class ActionWrapper implements Event {

    private Action0 action;

    private ActionWrapper(Action0 action) {
        this.action = action;
    }

    /**
     * 取得要传递的Action
     *
     * @return Action
     */
    public Action0 getAction() {
        return action;
    }

    /**
     * 创建一个要传递的Action
     *
     * @param action
     * @return
     */
    public static ActionWrapper of(Action0 action) {
        return new ActionWrapper(action);
    }
}
