package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * Answer of the odds trend request (API 40311): the changes of one company's odds over time.
 */
public class MatchIndexChangeData {
    private final ItemList<MatchIndexChangeInfo> details;

    public MatchIndexChangeData(ItemList<MatchIndexChangeInfo> details) {
        this.details = details;
    }

    public ItemList<MatchIndexChangeInfo> getDetails() {
        return details;
    }
}
