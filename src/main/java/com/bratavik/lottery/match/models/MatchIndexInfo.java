package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * The odds of one kind (its code matches a MatchAnalysisOddsConfig), one row per company.
 */
public class MatchIndexInfo {
    private final int code;
    private final ItemList<MatchIndexDetails> details;

    public MatchIndexInfo(int code, ItemList<MatchIndexDetails> details) {
        this.code = code;
        this.details = details;
    }

    public int getCode() {
        return code;
    }

    public ItemList<MatchIndexDetails> getDetails() {
        return details;
    }
}
