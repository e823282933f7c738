/*
 * Paged request listing recommendation experts for one sport, where the sport comes from the type
 * given to create().
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendExpertInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendExpertListRequest extends BasePagingLotteryRequest<PagedResults<RecommendExpertInfo>, RecommendExpertListRequest> {

    public static final int API_CODE = 60207;
    /**
     * Passed to the two-argument superclass constructor together with API_CODE.
     */
    private static final int BUSINESS_VERSION = 2;

    private RecommendLotteryType recommendLotteryType;

    private RecommendExpertListRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE, BUSINESS_VERSION);

        this.recommendLotteryType = recommendLotteryType;
    }

    public static RecommendExpertListRequest create(RecommendLotteryType recommendLotteryType) {
        return new RecommendExpertListRequest(recommendLotteryType);
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>();
        // Read without a null check, so create() must receive a non-null type, or building the
        // parameters throws NullPointerException.
        params.put("sportsType", recommendLotteryType.getServerSportType());

        return params;
    }

}
