/*
 * Immutable holder for one issue of a digit-style draw result: issue id and label, award time
 * text, per-colour groups of drawn numbers, and a detail URL. Every field is set in the
 * constructor and only read through getters.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ItemList;

public class DigitResultItem {

    private final String awardTimeText;
    private final String detailUrl;
    /**
     * Groups of drawn values, each with its own colour; the name is kept as spelled because the
     * getter uses it.
     */
    private final ItemList<ResultListItem.DigitItemInfo> digitReuslts;
    private final int issueId;
    private final String issueText;

    /**
     * The list and strings are stored as given, with no copying or null checks.
     */
    public DigitResultItem(int issueId, String issueText, String awardTimeText, ItemList<ResultListItem.DigitItemInfo> digitReuslts, String detailUrl) {
        this.issueId = issueId;
        this.issueText = issueText;
        this.awardTimeText = awardTimeText;
        this.digitReuslts = digitReuslts;
        this.detailUrl = detailUrl;
    }

    public String getAwardTimeText() {
        return this.awardTimeText;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public ItemList<ResultListItem.DigitItemInfo> getDigitReuslts() {
        return this.digitReuslts;
    }

    public int getIssueId() {
        return this.issueId;
    }

    public String getIssueText() {
        return this.issueText;
    }
}
