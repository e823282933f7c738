package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * A page of Jj match results of one match date, with the match dates to choose from.
 */
public class JjResultsData extends PagedResults<JjResultInfo> {
    private final ItemList<CodeNamePair> matchDates;

    public JjResultsData(ItemList<JjResultInfo> records, boolean hasNext, ItemList<CodeNamePair> matchDates) {
        super(records, hasNext);
        this.matchDates = matchDates;
    }

    public ItemList<CodeNamePair> getMatchDates() {
        return matchDates;
    }
}
