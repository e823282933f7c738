package com.bratavik.lottery.core.widgets;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable span that carries a name and a value (for example "schemeId" and "12") and hands
 * both to its listener when tapped.
 */
public class LinkSpan extends ClickableSpan {

    public interface OnLinkClickListener {
        void onLinkClick(View widget, String name, String value);
    }

    private final String name;
    private final String value;
    private final OnLinkClickListener listener;

    public LinkSpan(String name, String value, OnLinkClickListener listener) {
        this.name = name;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(widget, name, value);
        }
    }
}
