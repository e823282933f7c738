/*
 * Paged request for live score data of selected matches, using API code 40121 and business version
 * 3. Setters chain, and doBuildParams gathers the fields into a map.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.models.LiveScoreData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionMatchScoreRequest extends BasePagingLotteryRequest<LiveScoreData,
        AttentionMatchScoreRequest> {
    public static final int API_CODE = 40121;
    private static final int BUSINESS_VERSION = 3;
    private int lotteryType;
    private List<Integer> scheduleIds;
    private boolean hasSchemeAmount;
    private String companyKey;


    public AttentionMatchScoreRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static AttentionMatchScoreRequest create() {
        return new AttentionMatchScoreRequest();
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        // Put even when null, unlike companyKey, which is optional.
        params.put("scheduleIds", scheduleIds);
        params.put("hasSchemeAmount", hasSchemeAmount);
        // companyKey is sent only when set.
        if (null != companyKey) {
            params.put("companyKey", companyKey);
        }
        return params;
    }

    public AttentionMatchScoreRequest setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
        return this;
    }

    public AttentionMatchScoreRequest setHasSchemeAmount(boolean hasSchemeAmount) {
        this.hasSchemeAmount = hasSchemeAmount;
        return this;
    }

    public AttentionMatchScoreRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public AttentionMatchScoreRequest setScheduleIds(List<Integer> scheduleIds) {
        this.scheduleIds = scheduleIds;
        return this;
    }
}
