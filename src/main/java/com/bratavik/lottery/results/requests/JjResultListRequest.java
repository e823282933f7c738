/*
 * Builds the paged request for one Jj lottery's match results. The fluent setters store the
 * lottery id, the followed-only flag and the match date code. doBuildParams puts lotteryType into
 * every map it builds, and adds the other two keys only when their fields are non-null.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.results.models.JjResultData;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages through the match results of one Jj lottery for a match date (the latest when none is
 * given), optionally only the user's followed matches.
 */
public class JjResultListRequest extends BasePagingLotteryRequest<JjResultData, JjResultListRequest> {

    public static final int API_CODE = 50261;

    private int lotteryType;
    /**
     * Null leaves myFavorited out of the map, while Boolean.FALSE is still sent as false.
     */
    private Boolean myFavorited;
    private Integer matchDateCode;

    public static JjResultListRequest create() {
        return new JjResultListRequest();
    }

    public JjResultListRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        // A capacity of 3 fits lotteryType plus the two optional keys.
        final Map<String, Object> params = new HashMap<String, Object>(3);
        params.put("lotteryType", lotteryType);
        if (myFavorited != null) {
            params.put("myFavorited", myFavorited);
        }
        if (matchDateCode != null) {
            params.put("matchDateCode", matchDateCode);
        }
        return params;
    }

    public JjResultListRequest setLotteryType(final int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public JjResultListRequest setMyFavorited(Boolean myFavorited) {
        this.myFavorited = myFavorited;
        return this;
    }

    /**
     * Passing null clears a date code set earlier, so the next map built has no matchDateCode key.
     */
    public JjResultListRequest setMatchDateCode(Integer matchDateCode) {
        this.matchDateCode = matchDateCode;
        return this;
    }
}
