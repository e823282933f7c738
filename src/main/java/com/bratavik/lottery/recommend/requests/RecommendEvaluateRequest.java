/*
 * Sends a good or bad rating for one recommendation. Callers use create(), then setRecommendId
 * plus setGoodType (type 1) or setBadType (type 2), and buildParams packs both ints.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

import com.bratavik.android.ui.common.LoginRequirement;

/**
 * 推荐内容评价
 */

public class RecommendEvaluateRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 60106;

    private int recommendId;
    private int type;

    private RecommendEvaluateRequest() {
        super(API_CODE);
    }

    public static RecommendEvaluateRequest create() {
        return new RecommendEvaluateRequest();
    }

    @Override
    protected Object buildParams() {
        // Sized for its two entries. Both are primitive ints, so an id or type that was never set
        // is sent as 0.
        Map<String, Object> params = new HashMap<>(2);

        params.put("recommendId", recommendId);
        params.put("type", type);

        return params;
    }

    public RecommendEvaluateRequest setBadType() {
        this.type = 2;

        return this;
    }

    public RecommendEvaluateRequest setGoodType() {
        this.type = 1;

        return this;
    }

    public RecommendEvaluateRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;

        return this;
    }

    /**
     * Accepts any int, unlike the two named setters, which fix type to 1 or 2.
     */
    public RecommendEvaluateRequest setType(int type) {
        this.type = type;

        return this;
    }
}
