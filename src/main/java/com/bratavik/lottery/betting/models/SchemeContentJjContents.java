/*
 * Describes one match of a Jj scheme: the teams, state, score and result texts, a float rf, and
 * flags for whether the match has results or is marked dan, plus its picks grouped by play type.
 * No code here assigns the fields, so a key absent from the data leaves null, false or 0.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * One match of a Jj scheme content. Read from the server JSON by field name.
 */
public class SchemeContentJjContents {
    private String matchNo;
    private String homeTeam;
    private String guestTeam;
    private String stateText;
    /**
     * A float field, so it reads 0 when the data gives no value.
     */
    private float rf;
    private String hScoreText;
    private String resultsText;
    private boolean hasResults;
    private boolean dan;
    /**
     * Each entry groups the options picked under one play type of this match.
     */
    private ItemList<SchemeContentJjChoiceContents> contents;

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

    public float getRf() {
        return rf;
    }

    public String gethScoreText() {
        return hScoreText;
    }

    public String getResultsText() {
        return resultsText;
    }

    public boolean isHasResults() {
        return hasResults;
    }

    public boolean isDan() {
        return dan;
    }

    public ItemList<SchemeContentJjChoiceContents> getContents() {
        return contents;
    }
}
