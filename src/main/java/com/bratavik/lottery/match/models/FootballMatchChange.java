/*
 * Mutable bean for one football match update: a schedule id, planned and actual start times, a
 * state code, full and half-time scores, red cards for both sides, and rf. It has only getters and
 * setters, with no logic or checks.
 */
package com.bratavik.lottery.match.models;

import java.util.Date;

/**
 * 足球赛事变化信息
 *
 */
public class FootballMatchChange  {
    /**
     * The two Date fields are null until set; every other field is a primitive that reads as 0
     * until set.
     */
    private Date actualStartTime;
    private int scheduleId;
    private Date startTime;
    private int state;
    private int hHScore;
    private int hRedCard;
    private int hScore;
    private int gHScore;
    private int gRedCard;
    private int gScore;
    /**
     * rf is a float, unlike the int fields, so it defaults to 0.0f and keeps fractional values.
     */
    private float rf;

    public Date getActualStartTime() {
        return actualStartTime;
    }

    public float getRf() {
        return rf;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public int getgHScore() {
        return gHScore;
    }

    public int getgRedCard() {
        return gRedCard;
    }

    public int getgScore() {
        return gScore;
    }

    public int gethHScore() {
        return hHScore;
    }

    public int gethRedCard() {
        return hRedCard;
    }

    public int gethScore() {
        return hScore;
    }

    public void setActualStartTime(Date actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public void setRf(float rf) {
        this.rf = rf;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setgHScore(int gHScore) {
        this.gHScore = gHScore;
    }

    public void setgRedCard(int gRedCard) {
        this.gRedCard = gRedCard;
    }

    public void setgScore(int gScore) {
        this.gScore = gScore;
    }

    public void sethHScore(int hHScore) {
        this.hHScore = hHScore;
    }

    public void sethRedCard(int hRedCard) {
        this.hRedCard = hRedCard;
    }

    public void sethScore(int hScore) {
        this.hScore = hScore;
    }
}
