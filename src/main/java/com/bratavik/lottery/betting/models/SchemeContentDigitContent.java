package com.bratavik.lottery.betting.models;

/**
 * One bet of a digit lottery scheme: its play type, numbers, units and multiple. Read from the server JSON by field name.
 */
public class SchemeContentDigitContent {
    private String playTypeName;
    private String content;
    private int units;
    private int multiple;
    private Boolean won;

    public String getPlayTypeName() {
        return playTypeName;
    }

    public String getContent() {
        return content;
    }

    public int getUnits() {
        return units;
    }

    public int getMultiple() {
        return multiple;
    }

    public Boolean getWon() {
        return won;
    }
}
