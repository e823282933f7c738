/*
 * Paged match list for one sport with optional filters: league names, odd types, an award index, a
 * company key and a hot-only flag. Each filter is set by a chained setter, and doBuildParams adds
 * it only when it is non-null, while sportsType from create() is always sent.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.betting.sports.models.SportsBettingSalesData;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RecommendPassMatchListRequest extends BasePagingLotteryRequest<SportsBettingSalesData, RecommendPassMatchListRequest> {

    public static final int API_CODE = 60111;

    private RecommendLotteryType recommendLotteryType;

    /**
     * Filters are arrays or object types so that null means no filter; doBuildParams skips each
     * one while it is null.
     */
    private String[] matchNames;
    private String[] oddTypes;
    private Integer awardIndex;
    private String companyKey;
    private Boolean isShowHotOnly;

    private RecommendPassMatchListRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE);

        this.recommendLotteryType = recommendLotteryType;
    }

    public static RecommendPassMatchListRequest create(RecommendLotteryType recommendLotteryType) {
        return new RecommendPassMatchListRequest(recommendLotteryType);
    }

    @Override
    protected Object doBuildParams() {

        Map<String, Object> params = new HashMap<>();

        // Read without a check, so the type given to create() must be non-null.
        params.put("sportsType", recommendLotteryType.getServerSportType());

        // Only null is tested here, so an empty array is still sent as an empty array of names,
        // unlike the match list request, which drops it.
        if (matchNames != null) {
            params.put("matchNames", matchNames);
        }
        if (oddTypes != null) {
            params.put("oddTypes", oddTypes);
        }
        if (awardIndex != null) {
            params.put("awardIndex", awardIndex);
        }
        // An empty companyKey string is sent as is; only null is left out.
        if (companyKey != null) {
            params.put("companyKey", companyKey);
        }
        if (isShowHotOnly != null) {
            params.put("isShowHotOnly", isShowHotOnly);
        }

        return params;
    }

    public RecommendPassMatchListRequest setAwardIndex(Integer awardIndex) {
        this.awardIndex = awardIndex;
        return this;
    }

    public RecommendPassMatchListRequest setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
        return this;
    }

    public RecommendPassMatchListRequest setIsShowHotOnly(Boolean isShowHotOnly) {
        this.isShowHotOnly = isShowHotOnly;
        return this;
    }

    public RecommendPassMatchListRequest setMatchNames(String[] matchNames) {
        this.matchNames = matchNames;
        return this;
    }

    public RecommendPassMatchListRequest setOddTypes(String[] oddTypes) {
        this.oddTypes = oddTypes;
        return this;
    }
}
