/*
 * Immutable record of one listed match: date text, match name, home and guest team names, a day
 * span and a home flag, all fixed in the constructor.
 */
package com.bratavik.lottery.match.models;

/**
 * 近期赛事
 */
public class FutureMatchInfo {
    private final String dateText;
    private final String matchName;
    private final String homeTeam;
    private final String guestTeam;
    /**
     * spanDays is an int and home is a boolean, so neither can be null; the string fields can be.
     */
    private final int spanDays;
    private final boolean home;

    public FutureMatchInfo(final String dateText, final String matchName, final String homeTeam, final String guestTeam, final int spanDays, final boolean home) {
        this.dateText = dateText;
        this.matchName = matchName;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.spanDays = spanDays;
        this.home = home;
    }

    public String getDateText() {
        return dateText;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getMatchName() {
        return matchName;
    }

    public int getSpanDays() {
        return spanDays;
    }

    public boolean isHome() {
        return home;
    }
}
