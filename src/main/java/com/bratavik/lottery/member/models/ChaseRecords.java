/*
 * Wraps one page of chase record items together with whether another page can still be loaded.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of chase records.
 */
public class ChaseRecords extends PagedResults<ChaseRecordsItem> {

    public ChaseRecords(ItemList<ChaseRecordsItem> records, boolean hasNext) {
        super(records, hasNext);
    }
}
