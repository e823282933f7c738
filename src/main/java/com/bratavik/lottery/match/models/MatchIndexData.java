package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * Answer of the odds index tab (API 40301): one entry per odds kind.
 */
public class MatchIndexData extends BaseAnalysisData {
    private final ItemList<MatchIndexInfo> odds;

    public MatchIndexData(AnalysisMatchInfo matchInfo, ItemList<MatchIndexInfo> odds) {
        super(matchInfo);
        this.odds = odds;
    }

    public ItemList<MatchIndexInfo> getOdds() {
        return odds;
    }
}
