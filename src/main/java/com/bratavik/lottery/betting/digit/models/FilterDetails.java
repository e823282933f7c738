/*
 * Fixes the item type of PagedResults to FilterDetailsItem; the records and the hasNext flag go
 * straight to the base class.
 */
package com.bratavik.lottery.betting.digit.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of the filtered bets of 30331.
 */
public class FilterDetails extends PagedResults<FilterDetailsItem> {
    public FilterDetails(ItemList<FilterDetailsItem> records, boolean hasNext) {
        super(records, hasNext);
    }
}
