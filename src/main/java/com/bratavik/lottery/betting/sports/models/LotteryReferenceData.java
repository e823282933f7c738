/*
 * Immutable holder of a schedule id and three odds kept as strings, which are not parsed into
 * numbers here. Unlike the other models in this package, it is not Parcelable.
 */
package com.bratavik.lottery.betting.sports.models;

public class LotteryReferenceData {
    private final int scheduleId;
    private final String odds1;
    private final String odds2;
    private final String odds3;


    public LotteryReferenceData(int scheduleId, String odds1, String odds2, String odds3) {
        this.scheduleId = scheduleId;
        this.odds1 = odds1;
        this.odds2 = odds2;
        this.odds3 = odds3;
    }

    public String getOdds1() {
        return odds1;
    }

    public String getOdds2() {
        return odds2;
    }

    public String getOdds3() {
        return odds3;
    }

    public int getScheduleId() {
        return scheduleId;
    }

}
