/*
 * Paged, login-marked query for account records that has no parameters of its own. It only fixes
 * API_CODE and VERSION for the query base class.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.member.models.AccountRecords;

public class AccountRecordsRequest extends BasePagingQueryLotteryRequest<AccountRecords, AccountRecordsRequest>
        implements LoginRequirement {

    public static final int API_CODE = 0x5335;

    /**
     * Passed with API_CODE to the two-argument super constructor, while most requests here use the
     * one-argument form.
     */
    private static final int VERSION = 2;

    private AccountRecordsRequest() {
        super(API_CODE, VERSION);
    }

    public static AccountRecordsRequest create() {
        return new AccountRecordsRequest();
    }
}
