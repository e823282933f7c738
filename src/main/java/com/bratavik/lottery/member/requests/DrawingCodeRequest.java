/*
 * Login-marked request for a withdrawal verification code that takes no parameters. buildParams
 * returns null rather than an empty map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 获取提现验证码
 */
public class DrawingCodeRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x51a6;

    private DrawingCodeRequest() {
        super(API_CODE);
    }

    public static DrawingCodeRequest create() {
        return new DrawingCodeRequest();
    }

    @Override
    protected Object buildParams() {
        return null;
    }

}
