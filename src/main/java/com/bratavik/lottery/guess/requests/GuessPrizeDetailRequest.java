/*
 * Paged request for the user's award record list; it reuses GuessDiamondDetailItem as its item
 * type and is built only through create().
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;

/**
 * 用户获奖记录列表
 */
public class GuessPrizeDetailRequest
                extends BasePagingLotteryRequest<PagedResults<GuessDiamondDetailItem>, GuessPrizeDetailRequest> {

    public static final int API_CODE = 70303;

    private GuessPrizeDetailRequest() {
        super(API_CODE);
    }

    public static GuessPrizeDetailRequest create() {
        return new GuessPrizeDetailRequest();
    }

    /**
     * Returns null, so no request-specific parameters are supplied.
     */
    @Override
    protected Object doBuildParams() {
        return null;
    }
}
