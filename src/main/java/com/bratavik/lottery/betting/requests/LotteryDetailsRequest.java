package com.bratavik.lottery.betting.requests;

import com.bratavik.lottery.betting.models.LotteryDetails;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class LotteryDetailsRequest extends LotteryRequest<LotteryDetails> {
    public static final int API_CODE = 21411;

    private int schemeId;

    protected LotteryDetailsRequest() {
        super(API_CODE);
    }

    public static LotteryDetailsRequest create() {
        return new LotteryDetailsRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        // schemeId is a primitive, so it is sent as 0 when setSchemeId was never called.
        params.put("schemeId", schemeId);
        return params;
    }

    /**
     * 方案id
     */
    public LotteryDetailsRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        return this;
    }
}
