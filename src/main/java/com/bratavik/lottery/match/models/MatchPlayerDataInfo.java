/*
 * One player's row: a name and a list of detail strings, both fixed at construction and returned
 * as stored.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class MatchPlayerDataInfo {
    private final String name;
    private final ItemList<String> details;

    public MatchPlayerDataInfo(String name, ItemList<String> details) {
        this.name = name;
        this.details = details;
    }

    public ItemList<String> getDetails() {
        return details;
    }

    public String getName() {
        return name;
    }
}
