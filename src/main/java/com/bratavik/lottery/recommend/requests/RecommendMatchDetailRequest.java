/*
 * Fetches the detail of one recommendation by id, set through setRecommendId after create().
 * buildParams sends that single field and nothing else.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendMatchDetail;

import java.util.HashMap;
import java.util.Map;

public class RecommendMatchDetailRequest extends LotteryRequest<RecommendMatchDetail> {

    public static final int API_CODE = 60105;

    private int recommendId;

    private RecommendMatchDetailRequest() {
        super(API_CODE);
    }

    public static RecommendMatchDetailRequest create() {
        return new RecommendMatchDetailRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // recommendId is a primitive int, so an id that was never set is sent as 0 rather than
        // left out.
        params.put("recommendId", recommendId);

        return params;
    }

    public RecommendMatchDetailRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;

        return this;
    }
}
