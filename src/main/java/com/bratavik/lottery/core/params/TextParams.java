/*
 * Event carrying one CharSequence, possibly null; the private constructor makes of the only way to
 * create one.
 */
package com.bratavik.lottery.core.params;

import app.core.events.Event;

public class TextParams implements Event {

    private CharSequence text;

    private TextParams(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public static TextParams of(CharSequence text) {
        return new TextParams(text);
    }
}
