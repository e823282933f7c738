/*
 * Immutable holder for one issue of a match-based result: issue id and label, award time text, a
 * list of result strings and a detail URL, all stored as given.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ItemList;

public class ZcResultItem {
    /**
     * One string per result, kept in the ItemList the caller passed in.
     */
    private final ItemList<String> awardResults;
    private final String awardTimeText;
    private final String detailUrl;
    private final int issueId;
    private final String issueText;

    public ZcResultItem(int issueId, String issueText, String awardTimeText, ItemList<String> awardResults, String detailUrl) {
        this.issueId = issueId;
        this.issueText = issueText;
        this.awardTimeText = awardTimeText;
        this.awardResults = awardResults;
        this.detailUrl = detailUrl;
    }

    public ItemList<String> getAwardResults() {
        return this.awardResults;
    }

    public String getAwardTimeText() {
        return this.awardTimeText;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public int getIssueId() {
        return this.issueId;
    }

    public String getIssueText() {
        return this.issueText;
    }
}
