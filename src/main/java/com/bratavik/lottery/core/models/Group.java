/*
 * Mutable group header with a fixed title and an expand flag that starts as true and can be
 * toggled with setExpand.
 */
package com.bratavik.lottery.core.models;

import android.support.annotation.NonNull;

public class Group {

    public Group(@NonNull String title) {
        this.title = title;
        expand = true;
    }

    @NonNull
    private final String title;

    private boolean expand;

    @NonNull
    public String getTitle() {
        return title;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
