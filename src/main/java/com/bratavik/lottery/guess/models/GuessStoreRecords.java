package com.bratavik.lottery.guess.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of the guess store (props 70201 or prizes 70202), with the text of the exchange
 * deadline (empty when there is none).
 */
public class GuessStoreRecords extends PagedResults<GuessStoreGoodsInfo> {

    private final String deadlineText;

    public GuessStoreRecords(ItemList<GuessStoreGoodsInfo> records, boolean hasMore, String deadlineText) {
        super(records, hasMore);
        this.deadlineText = deadlineText;
    }

    public String getDeadlineText() {
        return deadlineText;
    }
}
