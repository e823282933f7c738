/*
 * Asks for a registration verification code for a phone number through API code 20111. It does not
 * implement LoginRequirement.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册验证码获取请求
 * 
 */
public class RegisterVerifyCodeRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 20111;
    private String          phoneNumber;

    private RegisterVerifyCodeRequest() {
        super(API_CODE);

    }

    public static RegisterVerifyCodeRequest create() {
        return new RegisterVerifyCodeRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>(2);
        if (phoneNumber != null) {
            // The number is sent unencrypted, unlike in RegisterByPhoneRequest. A null number
            // leaves the map empty, so no phoneNumber key is sent.
            params.put("phoneNumber", phoneNumber);
        }
        return params;
    }

    /**
     * 设置手机号
     */
    public RegisterVerifyCodeRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;

        return this;
    }
}
