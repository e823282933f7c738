package com.bratavik.lottery.results.models;

/**
 * One name/value line of a match result's details (for example a play and its result).
 */
public class DetailsInfo {
    private final String name;
    private final String value;

    public DetailsInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
