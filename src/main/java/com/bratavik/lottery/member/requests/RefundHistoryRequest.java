/*
 * Requests the paged refund history under API 21011 for a logged-in user; the paging base class
 * supplies the response type and the paging itself, and this request adds nothing else.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.RefundHistoryItem;

/**
 * 退款记录请求
 */
public class RefundHistoryRequest extends BasePagingLotteryRequest<PagedResults<RefundHistoryItem>, RefundHistoryRequest>
        implements LoginRequirement {

    public static final int API_CODE = 21011;

    private RefundHistoryRequest() {
        super(API_CODE);
    }

    public static RefundHistoryRequest create() {
        return new RefundHistoryRequest();
    }

    @Override
    protected Object doBuildParams() {
        // Null means this request contributes no fields of its own.
        return null;
    }
}
