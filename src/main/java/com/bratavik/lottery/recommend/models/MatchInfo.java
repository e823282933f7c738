/*
 * Immutable description of a single match, assigned once by the constructor and read through
 * getters. It covers group title, ids, team names, logos, ranking texts, a match type, an info
 * URL, a reference text and three odds strings.
 */
package com.bratavik.lottery.recommend.models;

public class MatchInfo {

    private final String groupTitle;
    private final int matchId;
    private final String matchName;
    private final String homeName;
    private final String guestName;
    private final String homeLogo;
    private final String guestLogo;
    /**
     * matchNo and matchNumber are two separate strings; the class treats them independently, and
     * each getter returns its own field.
     */
    private final String matchNo;
    private final String matchDateText;
    private final String matchNumber;
    private final String homeRankingText;
    private final String guestRankingText;
    /**
     * A plain int; this class attaches no meaning to particular values.
     */
    private final int matchType;
    private final int scheduleId;
    private final String matchInfoUrl;
    private final String referenceText;
    /**
     * The three odds are kept as strings exactly as received, so any numeric use requires parsing
     * by the caller.
     */
    private final String odds1;
    private final String odds2;
    private final String odds3;

    /**
     * Most parameters are adjacent Strings, so swapping two of them at a call site still compiles
     * and silently stores values in the wrong fields; argument order must match this signature
     * exactly.
     */
    public MatchInfo(String groupTitle, int matchId, String matchName, String homeName,
            String guestName, String homeLogo, String guestLogo, String matchNo,
            String matchDateText, String matchNumber, String homeRankingText,
            String guestRankingText, int matchType, int scheduleId, String matchInfoUrl,
            String referenceText, String odds1, String odds2, String odds3) {
        this.groupTitle = groupTitle;
        this.matchId = matchId;
        this.matchName = matchName;
        this.homeName = homeName;
        this.guestName = guestName;
        this.homeLogo = homeLogo;
        this.guestLogo = guestLogo;
        this.matchNo = matchNo;
        this.matchDateText = matchDateText;
        this.matchNumber = matchNumber;
        this.homeRankingText = homeRankingText;
        this.guestRankingText = guestRankingText;
        this.matchType = matchType;
        this.scheduleId = scheduleId;
        this.matchInfoUrl = matchInfoUrl;
        this.referenceText = referenceText;
        this.odds1 = odds1;
        this.odds2 = odds2;
        this.odds3 = odds3;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestRankingText() {
        return guestRankingText;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeRankingText() {
        return homeRankingText;
    }

    public String getMatchDateText() {
        return matchDateText;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getMatchInfoUrl() {
        return matchInfoUrl;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public String getMatchNumber() {
        return matchNumber;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getOdds1() {
        return odds1;
    }

    public String getOdds2() {
        return odds2;
    }

    public String getOdds3() {
        return odds3;
    }

    public String getReferenceText() {
        return referenceText;
    }

    public int getScheduleId() {
        return scheduleId;
    }
}
