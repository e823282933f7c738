/*
 * Pairs a string key with an int array of codes; the array is stored and returned as given, not
 * copied.
 */
package com.bratavik.lottery.core.models;

public class QueryFilterRetain {
    private final String key;
    private final int[] codes;

    public QueryFilterRetain(String key, int[] codes) {
        this.key = key;
        this.codes = codes;
    }

    public int[] getCodes() {
        return codes;
    }

    public String getKey() {
        return key;
    }
}
