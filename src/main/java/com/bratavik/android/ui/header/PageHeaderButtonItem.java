/*
 * Event carrying one PageHeaderButtonType, built with the constructor or the of factory and read
 * back with getButtonType; it holds no other state, and the field is final.
 */
package com.bratavik.android.ui.header;

import com.bratavik.android.ui.defines.PageHeaderButtonType;

import app.core.events.Event;

public class PageHeaderButtonItem implements Event {
    private final PageHeaderButtonType buttonType;

    public PageHeaderButtonItem(PageHeaderButtonType buttonType) {
        this.buttonType = buttonType;
    }

    public static PageHeaderButtonItem of(PageHeaderButtonType buttonType) {
        return new PageHeaderButtonItem(buttonType);
    }

    public PageHeaderButtonType getButtonType() {
        return buttonType;
    }
}
