/*
 * Paged follower-list request with no parameters of its own, built only through create().
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.FollowerListData;

public class FollowerListRequest extends BasePagingLotteryRequest<FollowerListData, FollowerListRequest> {

    public static final int API_CODE = 60311;

    private FollowerListRequest() {
        super(API_CODE);
    }

    public static FollowerListRequest create() {
        return new FollowerListRequest();
    }

    @Override
    protected Object doBuildParams() {
        // Null means this request adds no fields through doBuildParams.
        return null;
    }
}
