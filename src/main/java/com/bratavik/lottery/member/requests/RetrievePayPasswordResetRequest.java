/*
 * Builds the request that sends a new pay password under API code 20313; the plain password set
 * through setPassword is encrypted with Secrecy only when parameters are built, and the map
 * carries that single key.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置支付密码
 */
public class RetrievePayPasswordResetRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 20313;

    private String password;


    protected RetrievePayPasswordResetRequest() {
        super(API_CODE);
    }

    public static RetrievePayPasswordResetRequest create() {
        return new RetrievePayPasswordResetRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Encryption happens on each build, so a password changed after building reaches the
        // parameters only on the next build.
        params.put("password", Secrecy.getInstance().asymmetricEncrypt(password));
        return params;
    }

    /**
     * 设置新的密码
     *
     * @param password 新密码
     */
    public RetrievePayPasswordResetRequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
