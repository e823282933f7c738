package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of the scheme content list of 21421.
 */
public class SchemeContentDetailsJj extends PagedResults<SchemeContentDetailsJjItem> {
    public SchemeContentDetailsJj(ItemList<SchemeContentDetailsJjItem> records, boolean hasNext) {
        super(records, hasNext);
    }
}
