package com.bratavik.lottery.betting.models;

/**
 * One row of the traditional football scheme content list (21431). Read from the server JSON by field name.
 */
public class SchemeContentDetailsTraditionSportsItem {
    private String rowNo;
    private String info;
    private String stateText;
    private Boolean won;
    private String content;

    public String getRowNo() {
        return rowNo;
    }

    public String getInfo() {
        return info;
    }

    public String getStateText() {
        return stateText;
    }

    public Boolean getWon() {
        return won;
    }

    public String getContent() {
        return content;
    }
}
