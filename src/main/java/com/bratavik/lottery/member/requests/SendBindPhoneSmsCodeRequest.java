/*
 * Requests an SMS code for binding a phone, sending the single phone number set through
 * setPhoneNumber under API code 20611; it implements LoginRequirement, and with a private
 * constructor it is obtained only via create().
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机-获取短信验证码
 */
public class SendBindPhoneSmsCodeRequest extends VoidBodyLotteryRequest implements LoginRequirement {
    public static final int API_CODE = 20611;
    private String _phoneNumber;

    private SendBindPhoneSmsCodeRequest() {
        super(API_CODE);
    }

    public static SendBindPhoneSmsCodeRequest create() {
        return new SendBindPhoneSmsCodeRequest();
    }

    @Override
    protected Object buildParams() {
        // Capacity 1 matches the single key.
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("phoneNumber", _phoneNumber);
        return params;
    }

    public SendBindPhoneSmsCodeRequest setPhoneNumber(String phone) {
        this._phoneNumber = phone;
        return this;
    }
}
