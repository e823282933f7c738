package com.bratavik.lottery.betting.events;

import android.view.View;

import app.core.events.Event;

/**
 * The match filter menu was asked for; the category fragment shows the filter menu under the view.
 */
public class MatchFilterMenuEvent implements Event {
    private final View view;

    private MatchFilterMenuEvent(View view) {
        this.view = view;
    }

    public static MatchFilterMenuEvent create(View view) {
        return new MatchFilterMenuEvent(view);
    }

    public View getView() {
        return view;
    }
}
