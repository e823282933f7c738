package com.bratavik.lottery.core.models;

/**
 * One API base offered by the debug URL picker.
 */
public class DebugUrl {
    private final String name;

    private final String url;

    public DebugUrl(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
