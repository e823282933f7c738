/*
 * Immutable holder for one result cell: logo, colour, home text, score text and guest text, all
 * stored as given and returned unchanged by the getters.
 */
package com.bratavik.lottery.results.models;

public class JcResultInfo {

    private final String color;
    private final String guestText;
    private final String homeText;
    private final String logo;
    private final String scoreText;

    /**
     * The argument order, logo, color, home, score, guest, differs from the field order, so
     * callers must follow the parameter list.
     */
    public JcResultInfo(String logo, String color, String homeText, String scoreText, String guestText) {
        this.logo = logo;
        this.color = color;
        this.homeText = homeText;
        this.scoreText = scoreText;
        this.guestText = guestText;
    }

    public String getColor() {
        return this.color;
    }

    public String getGuestText() {
        return this.guestText;
    }

    public String getHomeText() {
        return this.homeText;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getScoreText() {
        return this.scoreText;
    }
}
