/*
 * Builds the identity check step of pay password recovery, sending user name, phone number and SMS
 * verification code as string parameters under API code 20302. Values set through the chained
 * setters are read only when buildParams runs.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回支付密码-验证用户身份请求
 */
public class RetrievePayPasswordVerifyIdentityRequest extends VoidBodyLotteryRequest{
    public static final int API_CODE = 20302;

    private String _username;
    private String _phone;
    private String _verificationCode;

    protected RetrievePayPasswordVerifyIdentityRequest() {
        super(API_CODE);
    }

    public static RetrievePayPasswordVerifyIdentityRequest create() {
        return new RetrievePayPasswordVerifyIdentityRequest();
    }

    @Override
    protected Object buildParams() {
        // Initial capacity 3 fits the three keys; each key is put even if its value was never set,
        // leaving a null entry.
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("userName", _username);
        params.put("phoneNumber", _phone);
        params.put("verificationCode", _verificationCode);
        return params;
    }

    public RetrievePayPasswordVerifyIdentityRequest setPhone(String phone) {
        this._phone = phone;
        return this;
    }

    public RetrievePayPasswordVerifyIdentityRequest setUserName(String username) {
        this._username = username;
        return this;
    }

    /**
     * Returns this, so the three setters may be called in any order after create().
     */
    public RetrievePayPasswordVerifyIdentityRequest setVerificationCode(String verificationCode) {
        this._verificationCode = verificationCode;
        return this;
    }

}
