/*
 * Passes one page of expert search results and its has-next flag unchanged to PagedResults, adding
 * nothing of its own.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of the expert search (60208).
 */
public class SearchExpertRecords extends PagedResults<SearchExpertInfo> {
    public SearchExpertRecords(ItemList<SearchExpertInfo> records, boolean hasNext) {
        super(records, hasNext);
    }
}
