/*
 * Holds one page of sports-betting sale items and the settings that page was built with. The item
 * list and has-more flag go to PagedResults. This class adds the match, award and odds type, the
 * selectable companies and a default company key. Every field is final and set once in the
 * constructor, and the getters only return it.
 */
package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 竞彩销售信息
 *
 */
public class SportsBettingSalesData extends PagedResults<SportsBettingSalesDataItem> {
    private final MatchType matchType;

    private final AwardType awardType;

    private final OddType oddType;

    /**
     * Kept apart from companies; nothing here checks that the key matches any pair in that list.
     */
    private final String defaultCompanyKey;

    private final ItemList<KeyNamePair> companies;

    public SportsBettingSalesData(ItemList<SportsBettingSalesDataItem> data, boolean hasMore,
                                  MatchType matchType, AwardType awardType, OddType oddType, String defaultCompanyKey,
                                  ItemList<KeyNamePair> companies) {
        super(data, hasMore);
        this.matchType = matchType;
        this.awardType = awardType;
        this.oddType = oddType;
        this.defaultCompanyKey = defaultCompanyKey;
        this.companies = companies;
    }

    public AwardType getAwardType() {
        return this.awardType;
    }

    public ItemList<KeyNamePair> getCompanies() {
        return this.companies;
    }

    public String getDefaultCompanyKey() {
        return this.defaultCompanyKey;
    }

    public MatchType getMatchType() {
        return this.matchType;
    }

    public OddType getOddType() {
        return this.oddType;
    }
}
