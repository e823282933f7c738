/*
 * Three final fields are set once in the constructor: an integer code, a display name and
 * releaseUrl. Each getter returns its field unchanged.
 */
package com.bratavik.lottery.core.models;

/**
 * The newest released version, with the page that offers it.
 */
public class VersionInfo {
    private final int code;

    private final String name;

    private final String releaseUrl;

    public VersionInfo(int code, String name, String releaseUrl) {
        this.code = code;
        this.name = name;
        this.releaseUrl = releaseUrl;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }
}
