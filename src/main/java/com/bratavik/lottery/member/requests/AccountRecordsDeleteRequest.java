/*
 * Login-marked delete request for account records that has no parameters and no typed response
 * body. The private constructor makes create() the only way to obtain one.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class AccountRecordsDeleteRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x5349;

    private AccountRecordsDeleteRequest() {
        super(API_CODE);
    }

    public static AccountRecordsDeleteRequest create() {
        return new AccountRecordsDeleteRequest();
    }

    @Override
    protected Object buildParams() {
        // Returns null rather than an empty map, so the request carries no parameter object at
        // all.
        return null;
    }
}
