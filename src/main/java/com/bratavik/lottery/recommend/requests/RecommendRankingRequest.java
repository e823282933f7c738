/*
 * Builds a paged ranking request for one lottery type. create fixes the lottery type, setType
 * optionally sets an int, and doBuildParams writes both into a fresh map under sportsType and
 * type.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendRankingInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendRankingRequest extends BasePagingLotteryRequest<PagedResults<RecommendRankingInfo>, RecommendRankingRequest> {
    /**
     * Passed alone to the paging base constructor; unlike RecommendRequest, no business version is
     * given.
     */
    public static final int API_CODE = 60202;

    private int type;

    private RecommendLotteryType recommendLotteryType;

    /**
     * Private, so instances come only from create.
     */
    private RecommendRankingRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE);
        this.recommendLotteryType = recommendLotteryType;
    }

    public static RecommendRankingRequest create(RecommendLotteryType recommendLotteryType) {
        return new RecommendRankingRequest(recommendLotteryType);
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>();
        // Nothing checks for null here, so create(null) fails with a NullPointerException once
        // parameters are built.
        params.put("sportsType", recommendLotteryType.getServerSportType());
        // Always written; it is 0 when setType was never called.
        params.put("type", type);

        return params;
    }

    public RecommendRankingRequest setType(int type) {
        this.type = type;
        return self();
    }
}
