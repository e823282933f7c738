package com.bratavik.lottery.betting.events;

import android.view.View;

import app.core.events.Event;

/**
 * The reference-odds company button of the traditional football header was clicked; the betting fragment opens the company list under it.
 */
public class CompanyClickEvent implements Event {
    private final View view;

    private CompanyClickEvent(View view) {
        this.view = view;
    }

    public static CompanyClickEvent create(View view) {
        return new CompanyClickEvent(view);
    }

    public View getAnchorView() {
        return view;
    }
}
