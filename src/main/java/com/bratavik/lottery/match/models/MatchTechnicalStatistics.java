/*
 * Read-only line for one named technical statistic. For each side it keeps a float value and a
 * separate display text. The number and the text are set independently, and nothing here keeps
 * them consistent, so callers that show one and compute with the other must supply matching
 * values.
 */
package com.bratavik.lottery.match.models;

public class MatchTechnicalStatistics {
    private final String name;
    private final float homeData;
    private final String homeDataText;
    private final float guestData;
    private final String guestDataText;

    public MatchTechnicalStatistics(String name, float homeData, String homeDataText, float guestData, String guestDataText) {
        this.name = name;
        this.homeData = homeData;
        this.homeDataText = homeDataText;
        this.guestData = guestData;
        this.guestDataText = guestDataText;
    }

    public float getGuestData() {
        return guestData;
    }

    public String getGuestDataText() {
        return guestDataText;
    }

    public float getHomeData() {
        return homeData;
    }

    public String getHomeDataText() {
        return homeDataText;
    }

    public String getName() {
        return name;
    }
}
