package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * A page of a quick lottery's draws of one day, with the days to choose from.
 */
public class QuickResultsData extends PagedResults<QuickResultInfo> {
    private final ItemList<CodeNamePair> dates;

    public QuickResultsData(ItemList<QuickResultInfo> records, boolean hasNext, ItemList<CodeNamePair> dates) {
        super(records, hasNext);
        this.dates = dates;
    }

    public ItemList<CodeNamePair> getDates() {
        return dates;
    }
}
