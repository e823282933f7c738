package com.bratavik.lottery.core.models;

/**
 * A prop the user owns, shown by its icon.
 */
public class PropInfo {
    private final String icoUrl;

    public PropInfo(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public String getIcoUrl() {
        return icoUrl;
    }
}
