/*
 * Same shape as MatchTechnicalStatistics, but the floats are named rates: each side has a float
 * rate and its own display text, all fixed at construction. No range or sum is enforced on the
 * rates, so callers that treat them as proportions must validate them themselves.
 */
package com.bratavik.lottery.match.models;

public class MatchTechnicalStatisticsInfo {
    private final String name;
    private final float homeRate;
    private final String homeDataText;
    private final float guestRate;
    private final String guestDataText;

    public MatchTechnicalStatisticsInfo(String name, float homeRate, String homeDataText, float guestRate, String guestDataText) {
        this.name = name;
        this.homeRate = homeRate;
        this.homeDataText = homeDataText;
        this.guestRate = guestRate;
        this.guestDataText = guestDataText;
    }

    public String getGuestDataText() {
        return guestDataText;
    }

    public float getGuestRate() {
        return guestRate;
    }

    public String getHomeDataText() {
        return homeDataText;
    }

    public float getHomeRate() {
        return homeRate;
    }

    public String getName() {
        return name;
    }
}
