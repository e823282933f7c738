/*
 * Immutable row describing one issue of a chase: scheme id, issue, multiple, money, result and
 * state text, and whether it can be stopped or its scheme viewed. Only the result getter adds
 * logic.
 */
package com.bratavik.lottery.member.models;

import android.text.TextUtils;

public class ChaseDetailItem {
    private final int schemeId;
    private final String issue;
    private final int multiple;
    private final int money;
    private final String resultsText;
    private final String stateText;
    private final boolean canStop;
    private final boolean canViewScheme;

    public ChaseDetailItem(int schemeId, String issue, int multiple, int money, String resultsText, String stateText, boolean canStop, boolean canViewScheme) {
        this.schemeId = schemeId;
        this.issue = issue;
        this.multiple = multiple;
        this.money = money;
        this.resultsText = resultsText;
        this.stateText = stateText;
        this.canStop = canStop;
        this.canViewScheme = canViewScheme;
    }

    public String getIssue() {
        return issue;
    }

    public int getMoney() {
        return money;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getResultsText() {
        // When the stored result text is null or empty, a fixed placeholder label is returned
        // instead. This means callers never receive an empty result string.
        return !TextUtils.isEmpty(resultsText) ? resultsText : "等待开奖";
    }

    public int getSchemeId() {
        return schemeId;
    }

    public String getStateText() {
        return stateText;
    }

    public boolean isCanStop() {
        return canStop;
    }

    public boolean isCanViewScheme() {
        return canViewScheme;
    }
}
