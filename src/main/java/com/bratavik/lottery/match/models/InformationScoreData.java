/*
 * Extends a paged list of ScoreInfo items with match types and a HotMatches title and name array.
 * Items and the hasMore flag go to PagedResults.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 赛事比分数据
 */
public class InformationScoreData extends PagedResults<ScoreInfo> {
    
    /**
     * 热门赛事类
     */
    public class HotMatches {

        private final String title;
        private final String[] names;

        /**
         * HotMatches is an inner class, not a static one, so creating one needs an enclosing
         * InformationScoreData instance, written as outer.new HotMatches(...).
         */
        public HotMatches(final String title, final String[] names) {
            this.title = title;
            this.names = names;
        }

        public String[] getNames() {
            return names;
        }

        public String getTitle() {
            return title;
        }
        
        
    }
    private final ItemList<MatchTypeInfo> matchTypes;
    private final HotMatches hotMatches;

    public InformationScoreData(ItemList<ScoreInfo> items, boolean hasMore, final HotMatches hotMatches,
                                final ItemList<MatchTypeInfo> matchTypes) {
        // items and hasMore go to PagedResults; only the match types and hot matches are kept
        // here.
        super(items, hasMore);
        this.matchTypes = matchTypes;
        this.hotMatches = hotMatches;
    }

    public HotMatches getHotMatches() {
        return hotMatches;
    }
    
    public ItemList<MatchTypeInfo> getMatchTypes() {
        return matchTypes;
    }
}
