package com.bratavik.lottery.core.models;

/**
 * The app's version as sent in AppInfo: the package version code and name.
 */
public class Version {
    private final int code;

    private final String name;

    public Version(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
