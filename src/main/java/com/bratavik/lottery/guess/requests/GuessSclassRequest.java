/*
 * Paged request for match descriptions of one lottery type, optionally narrowed by match names and
 * parsed as GuessSclassRecords; the setters return self() for chaining.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessSclassRecords;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞猜赛事说明
 */
public class GuessSclassRequest extends BasePagingLotteryRequest<GuessSclassRecords, GuessSclassRequest> {

    public static final int API_CODE = 70102;

    private int lotteryType;
    private String[] matchNames;

    private GuessSclassRequest() {
        super(API_CODE);
    }

    public static GuessSclassRequest create() {
        return new GuessSclassRequest();
    }

    @Override
    protected Object doBuildParams() {
        // Both keys are always present. lotteryType defaults to 0, and matchNames is sent as null
        // when setMatchNames was not called. The array is held by reference, so the caller's later
        // changes to it show up in the params.
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        params.put("matchNames", matchNames);
        return params;
    }

    public GuessSclassRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return self();
    }

    public GuessSclassRequest setMatchNames(String[] matchNames) {
        this.matchNames = matchNames;
        return self();
    }
}
