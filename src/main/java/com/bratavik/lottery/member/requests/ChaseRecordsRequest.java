/*
 * Paged, login-marked query for chase records that adds no parameters. Unlike the account and
 * betting record queries, it passes only API_CODE, with no version, to the query base class.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.member.models.ChaseRecords;

/**
 * 追号记录请求
 */
public class ChaseRecordsRequest extends BasePagingQueryLotteryRequest<ChaseRecords, ChaseRecordsRequest>
        implements LoginRequirement {

    public static final int API_CODE = 0x53fd;

    private ChaseRecordsRequest() {
        super(API_CODE);
    }

    public static ChaseRecordsRequest create() {
        return new ChaseRecordsRequest();
    }
}
