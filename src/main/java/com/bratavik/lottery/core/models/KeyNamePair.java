package com.bratavik.lottery.core.models;

/**
 * A key with its display name, such as a reference-odds company or a round.
 */
public class KeyNamePair {
    private final String key;
    private final String name;

    public KeyNamePair(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
