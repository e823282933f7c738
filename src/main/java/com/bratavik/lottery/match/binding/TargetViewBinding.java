/*
 * An immutable Event wrapping one View reference, built by the constructor or of() and read back
 * through getView(); null is not checked.
 */
package com.bratavik.lottery.match.binding;

import android.view.View;

import app.core.events.Event;

public class TargetViewBinding implements Event {

    private final View view;

    public TargetViewBinding(View view) {
        this.view = view;
    }

    public static TargetViewBinding of(View view) {
        return new TargetViewBinding(view);
    }

    public View getView() {
        return view;
    }
}
