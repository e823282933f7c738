/*
 * Requests SalesData under API code 30151 for one lottery type. The lottery type is set with the
 * chained setLotteryType after create().
 */
package com.bratavik.lottery.betting.digit.requests;

import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class SalesDataRequest extends LotteryRequest<SalesData> {

    public static final int API_CODE = 30151;

    private int lotteryType;

    private SalesDataRequest() {
        super(API_CODE);
    }

    public static SalesDataRequest create() {
        return new SalesDataRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // If setLotteryType was not called, lotteryType is sent as 0.
        params.put("lotteryType", this.lotteryType);
        return params;
    }

    public SalesDataRequest setLotteryType(final int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }
}
