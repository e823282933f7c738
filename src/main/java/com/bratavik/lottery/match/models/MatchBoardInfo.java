/*
 * Read-only board for one competition: a match name plus a two-level list of strings, where the
 * outer list holds rows and each inner list holds that row's cell texts.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class MatchBoardInfo {
    private final String matchName;
    private final ItemList<ItemList<String>> details;

    public MatchBoardInfo(String matchName, ItemList<ItemList<String>> details) {
        this.matchName = matchName;
        this.details = details;
    }

    public ItemList<ItemList<String>> getDetails() {
        return details;
    }

    public String getMatchName() {
        return matchName;
    }
}
