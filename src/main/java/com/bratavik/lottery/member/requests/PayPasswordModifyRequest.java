/*
 * Changes the payment password of a logged-in user through API code 20513, business version 2. It
 * sends the map built by a PayPasswordParams.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 支付密码修改请求
 * 
 */
public class PayPasswordModifyRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE         = 20513;
    private static final int BUSINESS_VERSION = 2;

    private PayPasswordParams params;

    private PayPasswordModifyRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static PayPasswordModifyRequest create() {
        return new PayPasswordModifyRequest();
    }

    @Override
    protected Object buildParams() {
        // Requires setParams beforehand, because this.params is dereferenced. The map carries the
        // oldPassword, password and status keys.
        return this.params.toMap();
    }

    public PayPasswordModifyRequest setParams(PayPasswordParams params) {
        this.params = params;
        return this;
    }
}
