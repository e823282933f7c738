/*
 * Read-only set of three odds values tied to a match by scheduleId. The values are kept as text,
 * so any numeric use must parse them first.
 */
package com.bratavik.lottery.match.models;

/*参考赔率*/
public class MatchReferenceData {
    private final int scheduleId;
    private final String odds1;
    private final String odds2;
    private final String odds3;

    public MatchReferenceData(int scheduleId, String odds1, String odds2, String odds3) {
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
