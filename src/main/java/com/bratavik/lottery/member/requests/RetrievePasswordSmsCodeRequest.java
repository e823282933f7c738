/*
 * Asks for an SMS verification code during password recovery, sending the user name and phone
 * number under API code 20391; the setters only store values, and nothing is read until
 * buildParams runs.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码-发送短信验证码请求
 */
public class RetrievePasswordSmsCodeRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 20391;

    private String _username;
    private String _phone;

    protected RetrievePasswordSmsCodeRequest() {
        super(API_CODE);
    }

    public static RetrievePasswordSmsCodeRequest create() {
        return new RetrievePasswordSmsCodeRequest();
    }

    @Override
    protected Object buildParams() {
        // Both keys are put even when a field is unset, so the server receives null for any value
        // that was not set.
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("userName", _username);
        params.put("phoneNumber", _phone);
        return params;
    }

    public RetrievePasswordSmsCodeRequest setPhone(String phone) {
        this._phone = phone;
        return this;
    }

    public RetrievePasswordSmsCodeRequest setUserName(String username) {
        this._username = username;
        return this;
    }

}
