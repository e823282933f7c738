/*
 * Turns off the payment password for a logged-in user through API code 20512. A PayPasswordParams
 * builds the body.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 关闭支付密码请求
 * 
 */
public class PayPasswordCloseRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 20512;
    private PayPasswordParams params;

    private PayPasswordCloseRequest() {
        super(API_CODE);
    }

    public static PayPasswordCloseRequest create() {
        return new PayPasswordCloseRequest();
    }

    @Override
    protected Object buildParams() {
        // setParams must run first, because params is dereferenced here. Its toMap result, holding
        // encrypted passwords and the status, is the body.
        return params.toMap();
    }

    public PayPasswordCloseRequest setParams(PayPasswordParams params) {
        this.params = params;
        return this;
    }
}
