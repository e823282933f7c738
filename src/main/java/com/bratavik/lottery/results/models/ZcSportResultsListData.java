package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * A page of a traditional football pool's past draws.
 */
public class ZcSportResultsListData extends PagedResults<ResultListInfo> {

    public ZcSportResultsListData(ItemList<ResultListInfo> records, boolean hasNext) {
        super(records, hasNext);
    }
}
