/*
 * Paged request for the user's diamond income and expense list, typed to PagedResults of
 * GuessDiamondDetailItem, the same item type the bean and prize detail requests use.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;

/**
 * 用户的钻石收支列表
 */
public class GuessDiamondDetailRequest
                extends BasePagingLotteryRequest<PagedResults<GuessDiamondDetailItem>, GuessDiamondDetailRequest> {

    public static final int API_CODE = 70304;

    private GuessDiamondDetailRequest() {
        super(API_CODE);
    }

    public static GuessDiamondDetailRequest create() {
        return new GuessDiamondDetailRequest();
    }

    /**
     * Returns null, so no request-specific parameters are supplied.
     */
    @Override
    protected Object doBuildParams() {
        return null;
    }
}
