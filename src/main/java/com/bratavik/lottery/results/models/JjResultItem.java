/*
 * Immutable source item for JjResultViewModel, holding everything one match row shows: match
 * number, teams, full and half-time scores, league and group titles, the details list, and the
 * schedule id and URL passed on to IntentFactory when the row is clicked. Values are stored as
 * passed in, with no checks.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ItemList;

public class JjResultItem {

    private final ItemList<DetailsInfo> details;
    private final String groupTitle;
    private final String guestTeam;
    private final String hScoreText;
    private final String homeTeam;
    private final String leagueName;
    private final String matchInfoUrl;
    private final String matchNo;
    /**
     * Kept as a boxed Integer, so it may be null; it is handed to newSportIntent unchanged.
     */
    private final Integer scheduleId;
    private final String scoreText;

    /**
     * Ten arguments, several of them Strings next to each other, so a swap in argument order
     * compiles without error.
     */
    public JjResultItem(String matchNo, String homeTeam, String guestTeam, String scoreText, String hScoreText, String groupTitle, String leagueName, Integer scheduleId, String matchInfoUrl, ItemList<DetailsInfo> details) {
        this.matchNo = matchNo;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.scoreText = scoreText;
        this.hScoreText = hScoreText;
        this.groupTitle = groupTitle;
        this.leagueName = leagueName;
        this.scheduleId = scheduleId;
        this.matchInfoUrl = matchInfoUrl;
        this.details = details;
    }

    public ItemList<DetailsInfo> getDetails() {
        return this.details;
    }

    public String getGroupTitle() {
        return this.groupTitle;
    }

    public String getGuestTeam() {
        return this.guestTeam;
    }

    public String getHomeTeam() {
        return this.homeTeam;
    }

    public String getLeagueName() {
        return this.leagueName;
    }

    public String getMatchInfoUrl() {
        return this.matchInfoUrl;
    }

    public String getMatchNo() {
        return this.matchNo;
    }

    public Integer getScheduleId() {
        return this.scheduleId;
    }

    public String getScoreText() {
        return this.scoreText;
    }

    /**
     * Lowercase "h" after "get" is the name JjResultViewModel calls to read the half-time score.
     */
    public String gethScoreText() {
        return this.hScoreText;
    }
}
