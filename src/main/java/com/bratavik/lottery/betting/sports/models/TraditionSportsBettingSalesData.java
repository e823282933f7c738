/*
 * Groups what a traditional football-lottery sales view needs: the issue list, an optional
 * current-issue index, the matches, and the company choices with a default key. It is a plain
 * immutable holder with no paging and no Parcelable support.
 */
package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.jc.rank.models.IssueInfo;
import com.bratavik.lottery.core.models.KeyNamePair;

/**
 * 传统足彩销售信息
 */
public class TraditionSportsBettingSalesData {

    private final ItemList<IssueInfo> issues;

    /**
     * A boxed Integer, so it can be null, and unboxing it into an int without a check throws
     * NullPointerException. The constructor does not check it against the size of issues.
     */
    private final Integer currentIssueIndex;

    private final ItemList<TraditionSportsMatch> matchs;

    private final String defaultCompanyKey;

    private final ItemList<KeyNamePair> companies;

    public TraditionSportsBettingSalesData(ItemList<IssueInfo> issues, Integer currentIssueIndex, ItemList<TraditionSportsMatch> matchs, String defaultCompanyKey, ItemList<KeyNamePair> companies) {
        this.issues = issues;
        this.currentIssueIndex = currentIssueIndex;
        this.matchs = matchs;
        this.defaultCompanyKey = defaultCompanyKey;
        this.companies = companies;
    }

    public ItemList<KeyNamePair> getCompanies() {
        return companies;
    }

    public Integer getCurrentIssueIndex() {
        return currentIssueIndex;
    }

    public String getDefaultCompanyKey() {
        return defaultCompanyKey;
    }

    public ItemList<IssueInfo> getIssues() {
        return issues;
    }

    public ItemList<TraditionSportsMatch> getMatchs() {
        return matchs;
    }
}
