/*
 * Paged, login-marked request for the details of one chase. The paging base class receives
 * API_CODE, and doBuildParams supplies the chase ID as this class's own parameter map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.ChaseDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * 追号详情请求
 */
public class ChaseDetailsRequest extends BasePagingLotteryRequest<ChaseDetails, ChaseDetailsRequest>
        implements LoginRequirement{

    public static final int API_CODE = 0x5407;

    /**
     * 追号Id
     */
    private int chaseId;

    private ChaseDetailsRequest() {
        super(API_CODE);
    }

    public static ChaseDetailsRequest create() {
        return new ChaseDetailsRequest();
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>();
        // chaseId is 0 if setChaseId was never called, and that 0 is sent.
        params.put("chaseId", chaseId);
        return params;
    }

    public ChaseDetailsRequest setChaseId(int chaseId) {
        this.chaseId = chaseId;
        // Returns through the base class's self() instead of this, unlike the setters in the other
        // requests here.
        return self();
    }
}
