package com.bratavik.lottery.results.events;

import android.view.View;

import app.core.events.Event;

/**
 * Asks the results page to open its date picker next to the given view.
 */
public class PopupAnchorEvent implements Event {
    private final View anchor;

    private PopupAnchorEvent(View anchor) {
        this.anchor = anchor;
    }

    public static PopupAnchorEvent of(View anchor) {
        return new PopupAnchorEvent(anchor);
    }

    public View getAnchor() {
        return anchor;
    }
}
