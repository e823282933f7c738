/*
 * Login-marked request that turns off phone verification for withdrawals by submitting a phone
 * check code. setVerificationCode stores the code, and buildParams sends it under
 * "verificationCode".
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 关闭提现时手机验证请求
 */
public class DrawingVerifyCancelRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x526f;

    /**
     * 手机校验码
     */
    private String verificationCode;

    private DrawingVerifyCancelRequest() {
        super(API_CODE);
    }

    public static DrawingVerifyCancelRequest create() {
        return new DrawingVerifyCancelRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(1);
        // The code is put without a null or empty check, so an unset code is sent as a null value.
        params.put("verificationCode", verificationCode);
        return params;
    }

    public DrawingVerifyCancelRequest setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
}
