package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of a chase's issues, with the chase summary shown above them.
 */
public class ChaseDetails extends PagedResults<ChaseDetailItem> {
    private final ChaseInfo chaseInfo;

    public ChaseDetails(ItemList<ChaseDetailItem> records, boolean hasNext, ChaseInfo chaseInfo) {
        super(records, hasNext);
        this.chaseInfo = chaseInfo;
    }

    public ChaseInfo getChaseInfo() {
        return chaseInfo;
    }
}
