package com.bratavik.lottery.guess.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.models.MatchTypeInfo;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of guess matches (70102), with the leagues of the whole list for the filter.
 */
public class GuessSclassRecords extends PagedResults<GuessSclassItem> {

    private final ItemList<MatchTypeInfo> matchTypes;

    public GuessSclassRecords(ItemList<GuessSclassItem> records, boolean hasMore, ItemList<MatchTypeInfo> matchTypes) {
        super(records, hasMore);
        this.matchTypes = matchTypes;
    }

    public ItemList<MatchTypeInfo> getMatchTypes() {
        return matchTypes;
    }
}
