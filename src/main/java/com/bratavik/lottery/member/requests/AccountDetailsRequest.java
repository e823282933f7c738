/*
 * Builds the login-marked request for account details. create() returns a new instance tied to
 * API_CODE, setDetailId stores the one parameter, and buildParams wraps it in a fresh map under
 * "detailId" each time it is called.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.AccountDetails;

import java.util.HashMap;
import java.util.Map;

public class AccountDetailsRequest extends LotteryRequest<AccountDetails> implements LoginRequirement {

    public static final int API_CODE = 0x533f;

    /**
     * Stays 0 when setDetailId is never called, and buildParams sends that 0 as it is, because an
     * int field cannot be left out.
     */
    private int detailId;

    private AccountDetailsRequest() {
        super(API_CODE);
    }

    public static AccountDetailsRequest create() {
        return new AccountDetailsRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("detailId", detailId);
        return params;
    }

    public AccountDetailsRequest setDetailId(int detailId) {
        this.detailId = detailId;
        return this;
    }
}
