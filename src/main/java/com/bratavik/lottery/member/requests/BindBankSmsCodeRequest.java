/*
 * Login-marked request for an SMS code while binding a bank card. Two chained setters fill the
 * phone and the isAdd flag, and buildParams copies both into a new map on each call.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class BindBankSmsCodeRequest extends VoidBodyLotteryRequest implements LoginRequirement {
    public static final int API_CODE = 0x7d;
    private String phone;
    private boolean isAdd;

    private BindBankSmsCodeRequest() {
        super(API_CODE);
    }

    public static BindBankSmsCodeRequest create() {
        return new BindBankSmsCodeRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(2);
        // Both keys are always written, so an unset phone is sent as null and an unset isAdd as
        // false.
        params.put("phone", phone);
        params.put("isAdd", isAdd);
        return params;
    }

    public BindBankSmsCodeRequest setAdd(boolean isAdd) {
        this.isAdd = isAdd;
        return this;
    }

    public BindBankSmsCodeRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
