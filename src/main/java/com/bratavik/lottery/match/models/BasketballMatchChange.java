/*
 * Mutable bean for one basketball match update: a schedule id, a state code, remaining section
 * time text and both scores, with getters and setters only.
 */
package com.bratavik.lottery.match.models;

/**
 * 篮球赛事变化信息
 *
 */
public class BasketballMatchChange {
    /**
     * The numeric fields are primitives, so a field that is never set reads as 0 rather than null.
     */
    private int scheduleId;
    private int state;
    private String sectionRemainTimeText;
    private int gScore;
    private int hScore;

    public int getScheduleId() {
        return scheduleId;
    }

    public String getSectionRemainTimeText() {
        return sectionRemainTimeText;
    }

    public int getState() {
        return state;
    }

    public int getgScore() {
        return gScore;
    }

    public int gethScore() {
        return hScore;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSectionRemainTimeText(String sectionRemainTimeText) {
        this.sectionRemainTimeText = sectionRemainTimeText;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setgScore(int gScore) {
        this.gScore = gScore;
    }

    public void sethScore(int hScore) {
        this.hScore = hScore;
    }
}
