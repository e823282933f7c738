/*
 * Paged, login-marked request for withdrawal history; its result type is PagedResults of
 * DrawingHistoryItem. It passes API_CODE and business version 2 to the paging base class and adds
 * no parameters of its own.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.DrawingHistoryItem;

/**
 * 提现历史请求
 */
public class DrawingHistoryRequest extends BasePagingLotteryRequest<PagedResults<DrawingHistoryItem>, DrawingHistoryRequest>
        implements LoginRequirement {

    public static final int API_CODE = 0x51af;

    private static final int BUSINESS_VERSION = 2;

    public DrawingHistoryRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static DrawingHistoryRequest create() {
        return new DrawingHistoryRequest();
    }

    @Override
    protected Object doBuildParams() {
        // Returning null adds no fields from this class to the paged request.
        return null;
    }

}
