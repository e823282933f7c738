/*
 * Immutable holder for one match's result: match number, both team names, full and half-time score
 * texts, and a list of DetailsInfo. It matches JjResultItem except for the grouping, league,
 * schedule and link fields that JjResultItem adds.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ItemList;

public class JjResultInfo {
    private final ItemList<DetailsInfo> details;
    private final String guestTeam;
    private final String hScoreText;
    private final String homeTeam;
    private final String matchNo;
    private final String scoreText;

    public JjResultInfo(String matchNo, String homeTeam, String guestTeam, String scoreText, String hScoreText, ItemList<DetailsInfo> details) {
        this.matchNo = matchNo;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.scoreText = scoreText;
        this.hScoreText = hScoreText;
        this.details = details;
    }

    /**
     * Returns the details field under a different name from JjResultItem's getDetails.
     */
    public ItemList<DetailsInfo> getDetailsList() {
        return this.details;
    }

    public String getGuestTeam() {
        return this.guestTeam;
    }

    /**
     * Returns the half-time score text stored as hScoreText.
     */
    public String getHScoreText() {
        return this.hScoreText;
    }

    public String getHomeTeam() {
        return this.homeTeam;
    }

    public String getMatchNo() {
        return this.matchNo;
    }

    public String getScoreText() {
        return this.scoreText;
    }
}
