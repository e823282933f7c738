/*
 * Page of scheme items and a flag telling whether more pages follow, both kept by PagedResults.
 */
package com.bratavik.lottery.belnolia.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 合买方案列表的一页 (30401 query, 30431 search).
 */
public class BelnoLiaData extends PagedResults<BelnoLiaDataItem> {

    public BelnoLiaData(ItemList<BelnoLiaDataItem> records, boolean hasMore) {
        super(records, hasMore);
    }
}
