package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * A page of Jj match results for the history list, with the match dates to choose from.
 */
public class JjResultData extends PagedResults<JjResultItem> {
    private final ItemList<CodeNamePair> matchDates;

    public JjResultData(ItemList<JjResultItem> records, boolean hasNext, ItemList<CodeNamePair> matchDates) {
        super(records, hasNext);
        this.matchDates = matchDates;
    }

    public ItemList<CodeNamePair> getMatchDates() {
        return matchDates;
    }
}
