/*
 * Requests basketball match info for one schedule id using API code 40411. Both params are always
 * sent, defaulting to 0 and false when unset.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.BasketballMatchInfo;

import java.util.HashMap;
import java.util.Map;

public class BasketballMatchInfoRequest extends LotteryRequest<BasketballMatchInfo> {
    public static final int API_CODE = 40411;
    private int scheduleId;
    private boolean hasMatchInfo;

    protected BasketballMatchInfoRequest() {
        // Passes the business version as a literal 2, where AnalysisMatchDataRequest uses a named
        // constant.
        super(API_CODE, 2);
    }

    public static BasketballMatchInfoRequest create

            () {
        return new BasketballMatchInfoRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        params.put("hasMatchInfo", hasMatchInfo);
        return params;
    }

    public BasketballMatchInfoRequest setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public BasketballMatchInfoRequest setHasMatchInfo(boolean hasMatchInfo) {
        this.hasMatchInfo = hasMatchInfo;
        return this;
    }
}
