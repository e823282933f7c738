package com.bratavik.lottery.match.models;

/**
 * One bet option of a scheme on a match, and whether it won.
 */
public class SchemeScoreBettingContent {
    private final String content;
    private final boolean won;

    public SchemeScoreBettingContent(String content, boolean won) {
        this.content = content;
        this.won = won;
    }

    public String getContent() {
        return content;
    }

    public boolean isWon() {
        return won;
    }
}
