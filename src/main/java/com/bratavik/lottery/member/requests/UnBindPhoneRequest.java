/*
 * Unbinds the phone under API code 20621 with no parameters; it implements LoginRequirement and is
 * built only through create().
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 解绑手机请求
 */
public class UnBindPhoneRequest extends VoidBodyLotteryRequest implements LoginRequirement {
    public static final int API_CODE = 20621;

    private UnBindPhoneRequest() {
        super(API_CODE);
    }

    public static UnBindPhoneRequest create() {
        return new UnBindPhoneRequest();
    }

    @Override
    protected Object buildParams() {
        // No fields exist, so there is nothing to send.
        return null;
    }
}
