/*
 * Builds a body-less request, extending VoidBodyLotteryRequest and implementing LoginRequirement.
 * Its single parameter, sportsType, comes from the lottery type given to create.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布验证
 */
public class RecommendVerifyPublishRequest extends VoidBodyLotteryRequest implements LoginRequirement {
    /**
     * Passed to the base constructor with BUSINESS_VERSION 2.
     */
    public static final int API_CODE = 60402;

    private static final int BUSINESS_VERSION = 2;

    private RecommendLotteryType recommendLotteryType;

    /**
     * Private; instances come from create.
     */
    private RecommendVerifyPublishRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE, BUSINESS_VERSION);
        this.recommendLotteryType = recommendLotteryType;
    }

    public static RecommendVerifyPublishRequest create(RecommendLotteryType recommendLotteryType) {
        return new RecommendVerifyPublishRequest(recommendLotteryType);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // No null check, so create(null) throws a NullPointerException when parameters are built.
        params.put("sportsType", recommendLotteryType.getServerSportType());
        return params;
    }
}
