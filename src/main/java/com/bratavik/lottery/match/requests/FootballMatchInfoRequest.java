/*
 * Requests football match info for one schedule id using API code 40401. scheduleId and
 * hasMatchInfo are always sent, defaulting to 0 and false.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.FootballMatchInfo;

import java.util.HashMap;
import java.util.Map;

public class FootballMatchInfoRequest extends LotteryRequest<FootballMatchInfo> {
    public static final int API_CODE = 40401;
    private int scheduleId;
    private boolean hasMatchInfo;

    protected FootballMatchInfoRequest() {
        // The business version is passed as the literal 2.
        super(API_CODE, 2);
    }

    public static FootballMatchInfoRequest create() {
        return new FootballMatchInfoRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();
        // Both keys are written every time, even when the setters were never called.
        params.put("scheduleId", scheduleId);
        params.put("hasMatchInfo", hasMatchInfo);
        return params;
    }

    public FootballMatchInfoRequest setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public FootballMatchInfoRequest setHasMatchInfo(boolean hasMatchInfo) {
        this.hasMatchInfo = hasMatchInfo;
        return this;
    }
}
