/*
 * Immutable holder for one quick-draw result: issue label, award time, result string, sum and
 * pattern text, stored as given.
 */
package com.bratavik.lottery.results.models;

public class QuickResultInfo {

    private final String awardTimeText;
    private final String issueText;
    private final String pattern;
    private final String results;
    private final String sum;

    /**
     * Argument order differs from field order; results, sum and pattern are plain strings with no
     * parsing.
     */
    public QuickResultInfo(String issueText, String awardTimeText, String results, String sum, String pattern) {
        this.issueText = issueText;
        this.awardTimeText = awardTimeText;
        this.results = results;
        this.sum = sum;
        this.pattern = pattern;
    }

    public String getAwardTimeText() {
        return this.awardTimeText;
    }

    public String getIssueText() {
        return this.issueText;
    }

    public String getPattern() {
        return this.pattern;
    }

    public String getResults() {
        return this.results;
    }

    public String getSum() {
        return this.sum;
    }
}
