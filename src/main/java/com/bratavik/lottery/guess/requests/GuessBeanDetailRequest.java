/*
 * Paged request for the bean detail list, returning PagedResults of GuessDiamondDetailItem; the
 * private constructor means instances come only from create().
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;

/**
 * 金豆明细列表（分页）
 */
public class GuessBeanDetailRequest
                extends BasePagingLotteryRequest<PagedResults<GuessDiamondDetailItem>, GuessBeanDetailRequest> {

    public static final int API_CODE = 70302;


    private GuessBeanDetailRequest() {
        super(API_CODE);
    }

    public static GuessBeanDetailRequest create() {
        return new GuessBeanDetailRequest();
    }

    /**
     * Returns null, so this request supplies no filter parameters of its own.
     */
    @Override
    protected Object doBuildParams() {
        return null;
    }
}
