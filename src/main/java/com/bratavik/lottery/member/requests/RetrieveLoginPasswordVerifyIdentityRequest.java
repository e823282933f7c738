/*
 * Builds the identity check step of login password recovery: user name, phone number and SMS
 * verification code are set through chained setters and sent as three string parameters under API
 * code 20302.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回登录密码-验证用户身份请求
 */
public class RetrieveLoginPasswordVerifyIdentityRequest extends VoidBodyLotteryRequest{
    public static final int API_CODE = 20302;

    private String _username;
    private String _phone;
    private String _verificationCode;

    protected RetrieveLoginPasswordVerifyIdentityRequest() {
        super(API_CODE);
    }

    public static RetrieveLoginPasswordVerifyIdentityRequest create() {
        return new RetrieveLoginPasswordVerifyIdentityRequest();
    }

    @Override
    protected Object buildParams() {
        // Capacity 3 matches the three keys put below; a field that was never set is still put
        // with a null value, so the map always holds all three keys.
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("userName", _username);
        params.put("phoneNumber", _phone);
        params.put("verificationCode", _verificationCode);
        return params;
    }

    /**
     * Each setter returns this so calls can be chained after create().
     */
    public RetrieveLoginPasswordVerifyIdentityRequest setPhone(String phone) {
        this._phone = phone;
        return this;
    }

    public RetrieveLoginPasswordVerifyIdentityRequest setUserName(String username) {
        this._username = username;
        return this;
    }

    public RetrieveLoginPasswordVerifyIdentityRequest setVerificationCode(String verificationCode) {
        this._verificationCode = verificationCode;
        return this;
    }

}
