/*
 * Login-marked request that verifies a phone for withdrawals by sending the number and the check
 * code together. DrawingVerifyCodeRequest, by contrast, carries only the number. Two chained
 * setters fill the values, and buildParams builds a new two-entry map on each call.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证手机的请求
 */
public class DrawingVerifyRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x526e;

    /**
     * 手机号
     */
    private String phoneNumber;
    /**
     * 手机校验码
     */
    private String verificationCode;

    private DrawingVerifyRequest() {
        super(API_CODE);
    }

    public static DrawingVerifyRequest create() {
        return new DrawingVerifyRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(2);
        // Neither value is checked, so either one left unset is sent as null under its key.
        params.put("phoneNumber", phoneNumber);
        params.put("verificationCode", verificationCode);
        return params;
    }

    public DrawingVerifyRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public DrawingVerifyRequest setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
}
