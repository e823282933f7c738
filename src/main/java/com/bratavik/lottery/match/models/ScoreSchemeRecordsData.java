package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * A page of the user's schemes with live scores (API 40131) and how many there are in all.
 */
public class ScoreSchemeRecordsData extends PagedResults<ScoreSchemeInfo> {
    private final Integer schemeAmount;

    public ScoreSchemeRecordsData(ItemList<ScoreSchemeInfo> records, boolean hasNext, Integer schemeAmount) {
        super(records, hasNext);
        this.schemeAmount = schemeAmount;
    }

    public Integer getSchemeAmount() {
        return schemeAmount;
    }
}
