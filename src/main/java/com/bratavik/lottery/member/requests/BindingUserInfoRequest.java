/*
 * Login-marked request that submits real name, ID number, phone number and verification code
 * together. Four chained setters fill private fields, and buildParams copies all four into a new
 * map on each call. Calling buildParams again after a setter therefore picks up the new value.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号码
 */
public class BindingUserInfoRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x50d3;

    /**
     * Sent under the key "phoneNumber". The leading underscore appears only in the field name and
     * never in the map.
     */
    private String _phoneNumber;

    private String verificationCode;

    private String realName;
    private String idNumber;

    private BindingUserInfoRequest() {
        super(API_CODE);
    }

    public static BindingUserInfoRequest create() {
        return new BindingUserInfoRequest();
    }

    @Override
    protected Object buildParams() {
        // None of the four values is checked for null, unlike realName in the identity card
        // request, so any unset value is sent as a key with null.
        Map<String, Object> params = new HashMap<>();
        params.put("realName", realName);
        params.put("idNumber", idNumber);
        params.put("phoneNumber", _phoneNumber);
        params.put("verificationCode", verificationCode);
        return params;
    }

    public BindingUserInfoRequest setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public BindingUserInfoRequest setPhoneNumber(String phoneNumber) {
        this._phoneNumber = phoneNumber;
        return this;
    }

    public BindingUserInfoRequest setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public BindingUserInfoRequest setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
}
