/*
 * A paged request whose result type is ViewMyRecommendUserListData. It has no fields, and its
 * parameter hook returns null.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.ViewMyRecommendUserListData;

/**
 * 我推荐的人列表
 */
public class ViewMyRecommendUserListRequest extends BasePagingLotteryRequest<ViewMyRecommendUserListData, ViewMyRecommendUserListRequest> {

    public static final int API_CODE = 60321;

    /**
     * Private; use create.
     */
    private ViewMyRecommendUserListRequest() {
        super(API_CODE);
    }

    public static ViewMyRecommendUserListRequest create() {
        return new ViewMyRecommendUserListRequest();
    }

    @Override
    protected Object doBuildParams() {
        // Returns null rather than an empty map, since there are no parameters of its own.
        return null;
    }
}
