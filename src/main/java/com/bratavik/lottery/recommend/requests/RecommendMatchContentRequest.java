/*
 * Requests the recommendation content of one match in one sport. create() fixes the sport type,
 * setMatchId picks the match, and buildParams sends both.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendMatchContentInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendMatchContentRequest extends LotteryRequest<RecommendMatchContentInfo> {

    public static final int API_CODE = 60103;

    private RecommendLotteryType recommendLotteryType;

    /**
     * Primitive, so it defaults to 0 and is sent as 0 if setMatchId is never called.
     */
    private int matchId;

    private RecommendMatchContentRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE);
        this.recommendLotteryType = recommendLotteryType;
    }

    public static RecommendMatchContentRequest create(RecommendLotteryType recommendLotteryType) {
        return new RecommendMatchContentRequest(recommendLotteryType);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // The type from create() is read here with no check, so it must not be null.
        params.put("sportsType", recommendLotteryType.getServerSportType());
        params.put("matchId", matchId);

        return params;
    }

    public RecommendMatchContentRequest setMatchId(int matchId) {
        this.matchId = matchId;
        return this;
    }
}
