package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * A page of a digit lottery's past draws.
 */
public class DigitResultsListData extends PagedResults<ResultListInfo> {

    public DigitResultsListData(ItemList<ResultListInfo> records, boolean hasNext) {
        super(records, hasNext);
    }
}
