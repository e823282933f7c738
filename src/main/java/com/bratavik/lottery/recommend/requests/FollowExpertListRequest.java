/*
 * Paged request for followed experts, optionally filtered by sport. The type given to create()
 * becomes the sportsType parameter only when it is non-null.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.FollowExpertInfo;

import java.util.HashMap;
import java.util.Map;

public class FollowExpertListRequest extends BasePagingLotteryRequest<PagedResults<FollowExpertInfo>, FollowExpertListRequest> {

    public static final int API_CODE = 60302;

    private RecommendLotteryType recommendLotteryType;

    private FollowExpertListRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE);

        this.recommendLotteryType = recommendLotteryType;
    }

    public static FollowExpertListRequest create(RecommendLotteryType recommendLotteryType) {
        return new FollowExpertListRequest(recommendLotteryType);
    }

    @Override
    protected Object doBuildParams() {

        Map<String, Object> params = new HashMap<>();

        // A null type is allowed here: the sportsType key is then left out and the map stays
        // empty, unlike the expert list request, which reads its type with no check.
        if (recommendLotteryType != null) {
            params.put("sportsType", recommendLotteryType.getServerSportType());
        }

        return params;
    }
}
