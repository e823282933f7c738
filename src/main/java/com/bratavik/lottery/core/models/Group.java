package com.bratavik.lottery.core.models;

import android.support.annotation.f0;

/**
 * A new group starts expanded until setExpand(false) is called.
 */
public class Group {

    public Group(@f0 String title) {
        this.title = title;
        expand = true;
    }

    @f0
    private final String title;

    private boolean expand;

    @f0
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
