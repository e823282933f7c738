/*
 * An immutable Event holding one View, created through the constructor or of() and returned
 * unchanged by getView().
 */
package com.bratavik.lottery.match.binding;

import android.view.View;

import app.core.events.Event;

public class ViewBinding implements Event {

    private final View view;

    public ViewBinding(View view) {
        this.view = view;
    }

    public static ViewBinding of(View view) {
        return new ViewBinding(view);
    }

    public View getView() {
        return view;
    }

}
