/*
 * Holds the data for one highlighted match: both teams' names and logos, a date text, a schedule
 * id, display texts, a numeric home win rate and a route target map. The constructor stores every
 * argument as given, with no null checks or validation. Each getter hands back its field
 * unchanged, so the object cannot be altered through its own methods.
 */
package com.bratavik.lottery.recommend.models;

import java.util.Map;

public class FocusMatchInfo {

    private final int matchId;
    private final String matchName;
    private final String homeName;
    private final String guestName;
    private final String homeLogo;
    private final String guestLogo;
    /**
     * Kept as ready-made display text; nothing here parses it into a date.
     */
    private final String matchDateText;
    /**
     * Separate from matchId; nothing here ties the two ids together, so both must be supplied.
     */
    private final int scheduleId;
    private final String tuijianText;
    private final String homeWinText;
    /**
     * Stored independently of homeWinText; the class never checks that the float and its text
     * agree.
     */
    private final float homeWinRate;
    private final String guestWinText;
    private final String shortTitle;
    /**
     * The map is kept by reference. The field is final, but a caller that changes the map returned
     * by getRouteTarget still changes what every other holder of this object sees.
     */
    private final Map<String, Object> routeTarget;

    public FocusMatchInfo(int matchId, String matchName, String homeName, String guestName,
            String homeLogo, String guestLogo, String matchDateText, int scheduleId,
            String tuijianText, String homeWinText, float homeWinRate, String guestWinText,
            String shortTitle, Map<String, Object> routeTarget) {
        this.matchId = matchId;
        this.matchName = matchName;
        this.homeName = homeName;
        this.guestName = guestName;
        this.homeLogo = homeLogo;
        this.guestLogo = guestLogo;
        this.matchDateText = matchDateText;
        this.scheduleId = scheduleId;
        this.tuijianText = tuijianText;
        this.homeWinText = homeWinText;
        this.homeWinRate = homeWinRate;
        this.guestWinText = guestWinText;
        this.shortTitle = shortTitle;
        this.routeTarget = routeTarget;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestWinText() {
        return guestWinText;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getHomeName() {
        return homeName;
    }

    public float getHomeWinRate() {
        return homeWinRate;
    }

    public String getHomeWinText() {
        return homeWinText;
    }

    public String getMatchDateText() {
        return matchDateText;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public Map<String, Object> getRouteTarget() {
        return routeTarget;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getTuijianText() {
        return tuijianText;
    }
}
