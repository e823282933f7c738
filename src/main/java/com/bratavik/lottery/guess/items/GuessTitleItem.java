/*
 * Immutable event bundling four strings: title, subtitle, content and button text. They are set
 * once through the constructor or the equivalent create factory and read back through getters.
 * Nothing checks them for null, so any of them may be null.
 */
package com.bratavik.lottery.guess.items;

import app.core.events.Event;

public class GuessTitleItem implements Event {

    private final String title;
    private final String subtitle;
    private final String content;
    private final String button;

    public GuessTitleItem(String title, String subtitle, String content, String button) {
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.button = button;
    }

    public static GuessTitleItem create(String title, String subtitle, String content, String button) {
        return new GuessTitleItem(title, subtitle, content, button);
    }

    public String getButton() {
        return button;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }
}
