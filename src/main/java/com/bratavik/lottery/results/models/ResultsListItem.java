/*
 * Immutable holder for a result-list row with lottery type number, issue label and remark text.
 */
package com.bratavik.lottery.results.models;

public class ResultsListItem {

    private final String issueText;
    private final int lotteryType;
    private final String remark;

    public ResultsListItem(int lotteryType, String issueText, String remark) {
        this.lotteryType = lotteryType;
        this.issueText = issueText;
        this.remark = remark;
    }

    public String getIssueText() {
        return this.issueText;
    }

    public int getLotteryType() {
        return this.lotteryType;
    }

    public String getRemark() {
        return this.remark;
    }
}
