package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of forecast (probability) items of 40911, with the match types they cover.
 */
public class ProbabilityData extends PagedResults<ProbabilityDataItem> {
    private final ItemList<MatchTypeInfo> matchTypes;

    public ProbabilityData(ItemList<ProbabilityDataItem> records, boolean hasNext, ItemList<MatchTypeInfo> matchTypes) {
        super(records, hasNext);
        this.matchTypes = matchTypes;
    }

    public ItemList<MatchTypeInfo> getMatchTypes() {
        return matchTypes;
    }
}
