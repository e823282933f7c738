package com.bratavik.lottery.betting.models;

/**
 * One match of a row of the Jj scheme content list. Read from the server JSON by field name.
 */
public class SchemeContentDetailsJjContent {
    private String matchNo;
    private String content;
    private boolean hasResults;

    public String getMatchNo() {
        return matchNo;
    }

    public String getContent() {
        return content;
    }

    public boolean isHasResults() {
        return hasResults;
    }
}
