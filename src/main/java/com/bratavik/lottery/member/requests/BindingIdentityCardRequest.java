/*
 * Login-marked request that binds an identity card. Setters store the real name and the ID number,
 * and buildParams puts them into a new map: realName is optional and idNumber is always written.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class BindingIdentityCardRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x5079;

    private String realName;
    private String idNumber;

    private BindingIdentityCardRequest() {
        super(API_CODE);
    }

    public static BindingIdentityCardRequest create() {
        return new BindingIdentityCardRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // realName is skipped when null, but idNumber is put without a check. An unset ID number
        // therefore still appears as a key with a null value.
        if (realName != null) {
            params.put("realName", realName);
        }
        params.put("idNumber", idNumber);
        return params;
    }

    public BindingIdentityCardRequest setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public BindingIdentityCardRequest setRealName(String realName) {
        this.realName = realName;
        return this;
    }
}
