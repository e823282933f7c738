package com.bratavik.lottery.betting.models;

/**
 * One match of a traditional football scheme; content holds the picks joined by "_". Read from the server JSON by field name.
 */
public class SchemeContentTraditionSportsContents {
    private String matchNo;
    private String homeTeam;
    private String guestTeam;
    private String stateText;
    private String hScoreText;
    private String content;
    private boolean hasResults;
    private boolean dan;

    public String getMatchNo() {
        return matchNo;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getStateText() {
        return stateText;
    }

    public String gethScoreText() {
        return hScoreText;
    }

    public String getContent() {
        return content;
    }

    public boolean isHasResults() {
        return hasResults;
    }

    public boolean isDan() {
        return dan;
    }
}
