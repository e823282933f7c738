/*
 * Builds a request whose only parameter is recommendId and whose result type is
 * RecommendVerifyInfo; it implements LoginRequirement. create returns an instance with no id set,
 * and setRecommendId fills it before parameters are built.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendVerifyInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 推介验证Request
 */
public class RecommendVerifyRequest extends LotteryRequest<RecommendVerifyInfo> implements LoginRequirement {

    public static final int API_CODE = 60401;

    /**
     * A primitive int, so an id that was never set is sent as 0 rather than left out.
     */
    private int recommendId;

    private RecommendVerifyRequest() {
        super(API_CODE);
    }

    public static RecommendVerifyRequest create() {
        return new RecommendVerifyRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // Always written, with the int boxed into the map.
        params.put("recommendId", recommendId);
        return params;
    }

    public RecommendVerifyRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;
        return this;
    }
}
