/*
 * Pairs one page of notice items with a flag telling whether another page can be loaded.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of notices or news.
 */
public class NoticeRecords extends PagedResults<NoticeInfo> {

    public NoticeRecords(ItemList<NoticeInfo> records, boolean hasNext) {
        super(records, hasNext);
    }
}
