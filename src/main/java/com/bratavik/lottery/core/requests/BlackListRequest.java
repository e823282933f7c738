package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.Poster;

/**
 * Paged request for Poster entries under API code 21621. It adds no parameters of its own, so only
 * paging fields are sent.
 */
public class BlackListRequest extends BasePagingLotteryRequest<PagedResults<Poster>, BlackListRequest> {
    public static final int API_CODE = 21621;

    private BlackListRequest() {
        super(API_CODE);
    }

    public static BlackListRequest create() {
        return new BlackListRequest();
    }

    @Override
    protected Object doBuildParams() {
        return null;
    }
}
