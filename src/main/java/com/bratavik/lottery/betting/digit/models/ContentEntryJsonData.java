/*
 * Carries the same three values as ContentEntry, but holds the play type as a plain int instead of
 * a play type object.
 */
package com.bratavik.lottery.betting.digit.models;

public class ContentEntryJsonData {
    private final int playType;
    private final Content content;
    private final int units;

    public ContentEntryJsonData(int playType, Content content, int units) {
        this.playType = playType;
        this.content = content;
        this.units = units;
    }

    public Content getContent() {
        return content;
    }

    public int getPlayType() {
        return playType;
    }

    public int getUnits() {
        return units;
    }
}
