/*
 * Changes the phone number bound to a logged-in user's account under API code 20631. Chained
 * setters store the old verification code, the new phone number and the new verification code.
 * buildParams packs all three into one map, with no encryption or checks.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改绑定手机请求
 * 
 */
public class ModifyBindingPhoneRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 20631;
    private String          oldVerificationCode;
    private String          phoneNumber;

    private String          verificationCode;

    private ModifyBindingPhoneRequest() {
        super(API_CODE);
    }

    public static ModifyBindingPhoneRequest create() {
        return new ModifyBindingPhoneRequest();
    }

    @Override
    protected Object buildParams() {
        // All three keys are always written, so a skipped setter sends its key with a null value
        // rather than omitting it. The server therefore sees exactly which of the three values
        // were never supplied.
        final Map<String, Object> params = new HashMap<>(3);
        params.put("oldVerificationCode", oldVerificationCode);
        params.put("phoneNumber", phoneNumber);
        params.put("verificationCode", verificationCode);
        return params;
    }

    /**
     * 设置原验证码
     */
    public ModifyBindingPhoneRequest setOldVerificationCode(String oldVerificationCode) {
        this.oldVerificationCode = oldVerificationCode;

        return this;
    }

    /**
     * 设置绑定的新手机号码
     */
    public ModifyBindingPhoneRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;

        return this;
    }

    /**
     * 设置新验证码
     */
    public ModifyBindingPhoneRequest setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;

        return this;
    }
}
