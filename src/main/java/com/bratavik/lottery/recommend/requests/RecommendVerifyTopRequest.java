/*
 * Builds a LoginRequirement request with the same parameter, recommendId, and the same
 * RecommendVerifyInfo result as RecommendVerifyRequest. create returns an empty instance and
 * setRecommendId fills the id.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendVerifyInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证置顶状态
 */
public class RecommendVerifyTopRequest extends LotteryRequest<RecommendVerifyInfo> implements LoginRequirement {

    /**
     * The only value that differs from RecommendVerifyRequest.
     */
    public static final int API_CODE = 60403;

    /**
     * Defaults to 0 and is sent even when never set.
     */
    private int recommendId;

    private RecommendVerifyTopRequest() {
        super(API_CODE);
    }

    public static RecommendVerifyTopRequest create() {
        return new RecommendVerifyTopRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Written unconditionally, with no check for zero.
        params.put("recommendId", recommendId);
        return params;
    }

    public RecommendVerifyTopRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;
        return this;
    }
}
