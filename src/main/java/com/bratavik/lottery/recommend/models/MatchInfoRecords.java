package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * One page of the matches an expert can publish a recommendation for (60102), with the names of
 * all their competitions for the name filter.
 */
public class MatchInfoRecords extends PagedResults<MatchInfo> {
    private final String[] matchNames;

    public MatchInfoRecords(ItemList<MatchInfo> records, boolean hasNext, String[] matchNames) {
        super(records, hasNext);
        this.matchNames = matchNames;
    }

    public String[] getMatchNames() {
        return matchNames;
    }
}
