/*
 * Login-marked request for a phone verification code in the withdrawal flow. The phone number
 * given to setPhoneNumber is the single entry that buildParams puts into the map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证码请求
 */
public class DrawingVerifyCodeRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x526d;

    /**
     * 手机号
     */
    private String phoneNumber;

    private DrawingVerifyCodeRequest() {
        super(API_CODE);
    }

    public static DrawingVerifyCodeRequest create() {
        return new DrawingVerifyCodeRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(1);
        // Nothing is checked here, so a null phone number becomes a null value under
        // "phoneNumber".
        params.put("phoneNumber", phoneNumber);
        return params;
    }

    public DrawingVerifyCodeRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }
}
