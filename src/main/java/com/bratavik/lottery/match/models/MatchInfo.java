/*
 * Mutable bean for one match: competition name, home and guest team names, a colour code, a state
 * number and a start time, filled through setters after the no-argument constructor.
 */
package com.bratavik.lottery.match.models;

import java.util.Date;

public class MatchInfo {
    private String matchName;
    private String guestTeam;
    private String homeTeam;
    private String matchColor;//颜色编码主要是 赛事名称，球队名字的颜色
    /**
     * This stays 0 until setState runs, and startTime and the strings stay null until set, so
     * readers of a partly filled instance must allow for both.
     */
    private int state;
    private Date startTime;

    public MatchInfo() {
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getMatchColor() {
        return matchColor;
    }

    public String getMatchName() {
        return matchName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setMatchColor(String matchColor) {
        this.matchColor = matchColor;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }
}
