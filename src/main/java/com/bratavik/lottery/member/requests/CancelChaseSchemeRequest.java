/*
 * Login-marked request that cancels a whole chase by its ID. It follows the single-issue cancel
 * request but uses its own code and the key "chaseId".
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 撤销追号
 */
public class CancelChaseSchemeRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE =  0x5412;

    /**
     * 追号ID
     */
    private int chaseId;

    private CancelChaseSchemeRequest() {
        super(API_CODE);
    }

    public static CancelChaseSchemeRequest create() {
        return new CancelChaseSchemeRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // An unset chaseId is sent as 0, because the int field has no null state and nothing here
        // checks it.
        params.put("chaseId", chaseId);
        return params;
    }

    public CancelChaseSchemeRequest setChaseId(int chaseId) {
        this.chaseId = chaseId;
        return this;
    }
}
