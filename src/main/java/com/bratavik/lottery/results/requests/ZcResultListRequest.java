/*
 * Builds the paged request for one traditional football pool's past draws. API_CODE goes to the
 * paging base from the constructor, and the lottery id set through the fluent setter becomes the
 * only parameter that doBuildParams returns.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.results.models.ZcResultItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages through the past draws of one traditional football pool, newest first.
 */
public class ZcResultListRequest extends PagingLotteryRequest<ZcResultItem, ZcResultListRequest> {

    public static final int API_CODE = 50251;

    /**
     * Unset, this stays 0 and is sent as lotteryType = 0.
     */
    private int lotteryType;

    public static ZcResultListRequest create() {
        return new ZcResultListRequest();
    }

    public ZcResultListRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        final Map<String, Object> params = new HashMap<String, Object>(1);
        // The map holds this one key, so its initial capacity is 1.
        params.put("lotteryType", lotteryType);
        return params;
    }

    public ZcResultListRequest setLotteryType(final int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }
}
