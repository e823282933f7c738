/*
 * Immutable scheme entry for the score live view: a scheme id, a lottery name, the scheme
 * description text and an integer cost, all set in the constructor.
 */
package com.bratavik.lottery.match.models;

/**
 * 比分直播的方案对象.
 */
public class ScoreSchemeInfo {

    private final int schemeId;

    private final String lotteryName;

    private final String schemeInfo;

    /**
     * No range check is made, so a zero or negative cost is stored as given.
     */
    private final int cost;

    public ScoreSchemeInfo(int schemeId, String lotteryName, String schemeInfo, int cost) {
        this.schemeId = schemeId;
        this.lotteryName = lotteryName;
        this.schemeInfo = schemeInfo;
        this.cost = cost;
    }

    public int getCost() {
        return cost;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public String getSchemeInfo() {
        return schemeInfo;
    }
}
