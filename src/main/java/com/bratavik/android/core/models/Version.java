package com.bratavik.android.core.models;

/**
 * An app version: the numeric code that orders versions, and the name shown to the user.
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
