/*
 * Paged, login-marked query for betting records that has no fields of its own. It only passes its
 * API_CODE and VERSION to the query base class.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.member.models.BettingRecords;

/**
 * 投注记录查询请求
 */
public class BettingRecordsRequest extends BasePagingQueryLotteryRequest<BettingRecords, BettingRecordsRequest>
        implements LoginRequirement {

    /**
     * Private here, unlike the public API_CODE of most sibling requests, so other code cannot read
     * it through this class.
     */
    private static final int API_CODE = 0x5399;

    private static final int VERSION = 3;

    private BettingRecordsRequest() {
        super(API_CODE, VERSION);
    }

    public static BettingRecordsRequest create() {
        return new BettingRecordsRequest();
    }
}
