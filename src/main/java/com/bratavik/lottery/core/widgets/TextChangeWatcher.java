/*
 * watch attaches a new watcher to the view at once; setListener may be called later and returns
 * the watcher for chaining. Only afterTextChanged is forwarded, and until a listener is set,
 * changes are dropped.
 */
package com.bratavik.lottery.core.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Tells one listener, with the view, each time a text view's text has changed.
 */
public class TextChangeWatcher implements TextWatcher {

    public interface OnTextChangedListener {
        void onTextChanged(TextView view, Editable text);
    }

    private final TextView view;
    /**
     * Not final, so it can be set or replaced after watch; null silences the watcher without
     * detaching it.
     */
    private OnTextChangedListener listener;

    private TextChangeWatcher(TextView view) {
        this.view = view;
    }

    /** Starts watching the view. */
    public static TextChangeWatcher watch(TextView view) {
        TextChangeWatcher watcher = new TextChangeWatcher(view);
        view.addTextChangedListener(watcher);
        return watcher;
    }

    public TextChangeWatcher setListener(OnTextChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Left empty: callers receive only the finished text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onTextChanged(view, s);
        }
    }
}
