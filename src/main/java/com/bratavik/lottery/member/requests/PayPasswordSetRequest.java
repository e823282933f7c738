/*
 * Sets a payment password for a logged-in user through API code 20511, business version 2.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 设置支付密码请求
 * 
 */
public class PayPasswordSetRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE         = 20511;
    private static final int BUSINESS_VERSION = 2;

    private PayPasswordParams params;

    private PayPasswordSetRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static PayPasswordSetRequest create() {
        return new PayPasswordSetRequest();
    }

    @Override
    protected Object buildParams() {
        // setParams has to be called first, because params is dereferenced. The map holds the
        // encrypted password, the status, and an oldPassword that is null when never set.
        return this.params.toMap();
    }

    public PayPasswordSetRequest setParams(PayPasswordParams params) {
        this.params = params;
        return this;
    }
}
