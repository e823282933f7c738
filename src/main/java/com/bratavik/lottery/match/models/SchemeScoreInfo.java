package com.bratavik.lottery.match.models;

/**
 * A match of a scheme's live score with what the scheme bet on it.
 */
public class SchemeScoreInfo {
    private final int scheduleId;
    private final SchemeScoreSchemeInfo schemeInfo;

    public SchemeScoreInfo(int scheduleId, SchemeScoreSchemeInfo schemeInfo) {
        this.scheduleId = scheduleId;
        this.schemeInfo = schemeInfo;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public SchemeScoreSchemeInfo getSchemeInfo() {
        return schemeInfo;
    }
}
