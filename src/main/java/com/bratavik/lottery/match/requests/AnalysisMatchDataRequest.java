/*
 * Requests analysis data for one scheduled match using API code 40901 and business version 2.
 * Setters return this for chaining, and buildParams turns the fields into a map.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.AnalysisMatchData;

import java.util.HashMap;
import java.util.Map;

public class AnalysisMatchDataRequest extends LotteryRequest<AnalysisMatchData> {
    public static final int API_CODE = 40901;
    private static final int BUSINESS_VERSION = 2;
    private SportType sportType;
    private int scheduleId;
    private Integer defaultCode;

    public AnalysisMatchDataRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static AnalysisMatchDataRequest create() {
        return new AnalysisMatchDataRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // sportType must be set before the params are built, because calling getId on null throws
        // a NullPointerException.
        params.put("sportType", sportType.getId());
        params.put("scheduleId", scheduleId);
        // defaultCode is a boxed Integer, so null means the key is left out of the request.
        if (null != defaultCode) {
            params.put("defaultCode", defaultCode);
        }
        return params;
    }

    public AnalysisMatchDataRequest setDefaultCode(Integer defaultCode) {
        this.defaultCode = defaultCode;
        return this;
    }

    public AnalysisMatchDataRequest setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public AnalysisMatchDataRequest setSportType(SportType sportType) {
        this.sportType = sportType;
        return this;
    }
}
