/*
 * Event holding a single CharSequence of header text, built with the constructor or of and read
 * through getText.
 */
package com.bratavik.android.ui.header;

import app.core.events.Event;

public class TextHeaderItem implements Event {
    private final CharSequence text;

    public TextHeaderItem(CharSequence text) {
        this.text = text;
    }

    public static TextHeaderItem of(CharSequence text) {
        return new TextHeaderItem(text);
    }

    public CharSequence getText() {
        return text;
    }
}
