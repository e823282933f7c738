/*
 * Login-marked request that binds a phone number together with its verification code. Both values
 * arrive through chained setters, and buildParams sends them in a new map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class BindingPhoneRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x5084;

    /**
     * The underscored name is used only inside this class: setPhoneNumber writes it, and
     * buildParams sends it under the key "phoneNumber".
     */
    private String _phoneNumber;

    private String verificationCode;

    private BindingPhoneRequest() {
        super(API_CODE);
    }

    public static BindingPhoneRequest create() {
        return new BindingPhoneRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(1);
        // Both entries are put without null checks, so any field left unset is sent as a null
        // value.
        params.put("phoneNumber", _phoneNumber);
        params.put("verificationCode", verificationCode);
        return params;
    }

    public BindingPhoneRequest setPhoneNumber(String phoneNumber) {
        this._phoneNumber = phoneNumber;
        return this;
    }

    public BindingPhoneRequest setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
}
