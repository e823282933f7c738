/*
 * Paged, login-marked list of feedback items. It passes API_CODE and VERSION to the paging base
 * class, and doBuildParams returns null, so the request adds no parameters of its own.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.member.models.FeedbackItem;

/**
 * 查询建议反馈
 */
public class FeedbackListRequest extends PagingLotteryRequest<FeedbackItem, FeedbackListRequest>
        implements LoginRequirement {

    public static final int API_CODE = 0x52d1;

    public static final int VERSION = 3;

    private FeedbackListRequest() {
        super(API_CODE, VERSION);
    }

    public static FeedbackListRequest create() {
        return new FeedbackListRequest();
    }

    @Override
    protected Object doBuildParams() {
        return null;
    }
}
