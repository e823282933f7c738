package com.bratavik.lottery.betting.models;

/**
 * One picked option, with its multiple in a single-match scheme. Read from the server JSON by field name.
 */
public class SchemeContentJjChoiceContentsItem {
    private String content;
    private Integer multiple;
    private boolean won;

    public String getContent() {
        return content;
    }

    public Integer getMultiple() {
        return multiple;
    }

    public boolean isWon() {
        return won;
    }
}
