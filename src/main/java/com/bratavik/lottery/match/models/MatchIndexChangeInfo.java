package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * One moment of an odds trend: when, and the rows of values at that time.
 */
public class MatchIndexChangeInfo {
    private final String dateText;
    private final ItemList<ItemList<String>> details;

    public MatchIndexChangeInfo(String dateText, ItemList<ItemList<String>> details) {
        this.dateText = dateText;
        this.details = details;
    }

    public String getDateText() {
        return dateText;
    }

    public ItemList<ItemList<String>> getDetails() {
        return details;
    }
}
