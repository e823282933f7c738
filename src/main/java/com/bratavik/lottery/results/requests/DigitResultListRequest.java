/*
 * Builds the paged request for one digit lottery's past draws. The constructor and create both
 * pass API_CODE to the paging base, setLotteryType stores the lottery id, and doBuildParams puts
 * that id into a map under the key lotteryType.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.results.models.DigitResultItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages through the past draws of one digit lottery, newest first.
 */
public class DigitResultListRequest extends PagingLotteryRequest<DigitResultItem, DigitResultListRequest> {

    public static final int API_CODE = 50241;

    /**
     * Stays 0 until setLotteryType is called, and 0 is then sent as the lotteryType value.
     */
    private int lotteryType;

    public static DigitResultListRequest create() {
        return new DigitResultListRequest();
    }

    public DigitResultListRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        final Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("lotteryType", lotteryType);
        return params;
    }

    public DigitResultListRequest setLotteryType(final int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }
}
