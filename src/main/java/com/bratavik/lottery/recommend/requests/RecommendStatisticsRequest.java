/*
 * Builds a statistics request for one lottery type. create fixes the lottery type, chained setters
 * set the source, pass number and user, and buildParams puts them in a map. Pass number and user
 * are left out when null, while sportsType and from are always written.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 推介统计Request
 */
public class RecommendStatisticsRequest extends LotteryRequest<RecommendStatistics> {
    /**
     * Passed to the LotteryRequest constructor together with BUSINESS_VERSION.
     */
    private static final int API_CODE = 60203;
    private static final int BUSINESS_VERSION = 2;

    /**
     * 来源
     */
    private int from;

    /**
     * Null means the entry is not sent.
     */
    private Integer passNumber;

    private Integer userId;

    private RecommendLotteryType recommendLotteryType;

    private RecommendStatisticsRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE, BUSINESS_VERSION);
        this.recommendLotteryType = recommendLotteryType;
    }

    public static RecommendStatisticsRequest create(RecommendLotteryType recommendLotteryType) {
        return new RecommendStatisticsRequest(recommendLotteryType);
    }

    @Override
    protected Object buildParams() {
        // Up to four entries go in, so the capacity of 2 is only a starting size; HashMap grows as
        // needed.
        Map<String, Object> params = new HashMap<>(2);
        // Not null-checked, so a null lottery type fails here.
        params.put("sportsType", recommendLotteryType.getServerSportType());

        if (passNumber != null) {
            params.put("passNumber", passNumber);
        }

        // Always sent; it is 0 if setFrom was never called.
        params.put("from", from);

        if (userId != null) {
            params.put("userId", userId);
        }

        return params;
    }

    /**
     * Returns this directly, since this class extends LotteryRequest rather than the paging base
     * that supplies self().
     */
    public RecommendStatisticsRequest setFrom(int from) {
        this.from = from;
        return this;
    }

    public RecommendStatisticsRequest setPassNumber(Integer passNumber) {
        this.passNumber = passNumber;
        return this;
    }

    public RecommendStatisticsRequest setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
