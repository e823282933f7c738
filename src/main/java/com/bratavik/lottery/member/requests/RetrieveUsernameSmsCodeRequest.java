/*
 * Asks for an SMS verification code for user name recovery, sending the real name and phone number
 * under API code 20491; values come from two chained setters and are read at build time.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回用户名-获取短信验证码
 */
public class RetrieveUsernameSmsCodeRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 20491;

    private String _realName;
    private String _phone;

    protected RetrieveUsernameSmsCodeRequest() {
        super(API_CODE);
    }

    public static RetrieveUsernameSmsCodeRequest create() {
        return new RetrieveUsernameSmsCodeRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("realName", _realName);
        params.put("phoneNumber", _phone);
        return params;
    }

    public RetrieveUsernameSmsCodeRequest setPhone(String phone) {
        this._phone = phone;
        return this;
    }

    /**
     * The parameter is named username, but it is stored as the real name and sent under the
     * realName key.
     */
    public RetrieveUsernameSmsCodeRequest setRealName(String username) {
        this._realName = username;
        return this;
    }

}
