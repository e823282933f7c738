/*
 * Builds the request that sends a new login password under API code 20303, taking the password
 * through a fluent setter and encrypting it only when parameters are built.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码
 */
public class RetrieveLoginPasswordResetRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 20303;

    private String password;


    protected RetrieveLoginPasswordResetRequest() {
        super(API_CODE);
    }

    public static RetrieveLoginPasswordResetRequest create() {
        return new RetrieveLoginPasswordResetRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The password is encrypted through the shared Secrecy instance only here, at build time,
        // so setPassword keeps the plain text in the field until the request is built.
        params.put("password", Secrecy.getInstance().asymmetricEncrypt(password));
        return params;
    }

    /**
     * 设置密码
     *
     * @param password 新密码
     */
    public RetrieveLoginPasswordResetRequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
