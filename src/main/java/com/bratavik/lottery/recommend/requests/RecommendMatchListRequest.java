/*
 * Paged list of matches for one sport, optionally narrowed by league names set through
 * setMatchNames. doBuildParams always sends sportsType and adds the names only when there are
 * some.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.MatchInfoRecords;

import java.util.HashMap;
import java.util.Map;

public class RecommendMatchListRequest extends BasePagingLotteryRequest<MatchInfoRecords, RecommendMatchListRequest> {

    public static final int API_CODE = 60102;

    private RecommendLotteryType recommendLotteryType;

    private String[] matchNames;

    private RecommendMatchListRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE);

        this.recommendLotteryType = recommendLotteryType;
    }

    public static RecommendMatchListRequest create(RecommendLotteryType recommendLotteryType) {
        return new RecommendMatchListRequest(recommendLotteryType);
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>();

        params.put("sportsType", recommendLotteryType.getServerSportType());

        // Both null and a zero-length array are left out, so passing new String[0] clears the
        // filter. The pass-match list request, by contrast, sends an empty array.
        if (matchNames != null && matchNames.length > 0) {
            params.put("matchNames", matchNames);
        }

        return params;
    }

    /**
     * 设置联赛筛选
     */
    public RecommendMatchListRequest setMatchNames(String[] matchNames) {
        // The caller's array is stored by reference, not copied.
        this.matchNames = matchNames;
        return self();
    }
}
