/*
 * Immutable holder for one entry in a result list: numeric issue id, issue label, award time text
 * and results string, all set once in the constructor.
 */
package com.bratavik.lottery.results.models;

public class ResultListInfo {

    private final String awardTimeText;
    private final int issueId;
    private final String issueText;
    private final String results;

    public ResultListInfo(int issueId, String issueText, String awardTimeText, String results) {
        this.issueId = issueId;
        this.issueText = issueText;
        this.awardTimeText = awardTimeText;
        this.results = results;
    }

    public String getAwardTimeText() {
        return this.awardTimeText;
    }

    public int getIssueId() {
        return this.issueId;
    }

    public String getIssueText() {
        return this.issueText;
    }

    public String getResults() {
        return this.results;
    }
}
