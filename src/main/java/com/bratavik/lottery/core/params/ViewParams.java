/*
 * Event that passes a View reference to subscribers, built with the constructor or of; nothing
 * reassigns the view afterwards.
 */
package com.bratavik.lottery.core.params;

import android.view.View;

import app.core.events.Event;

public class ViewParams implements Event {

    private View view;

    public ViewParams(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public static ViewParams of(View view) {
        return new ViewParams(view);
    }

}
