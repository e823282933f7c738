/*
 * Sends bank card changes for a logged-in user to API code 20711, business version 2. The caller
 * supplies a ready BankRequestParams object.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 修改银行卡请求
 * 
 */
public class ModifyBankRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE         = 20711;
    public static final int BUSINESS_VERSION = 2;

    private BankRequestParams params;

    private ModifyBankRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static ModifyBankRequest create() {
        return new ModifyBankRequest();
    }

    @Override
    protected Object buildParams() {
        // The BankRequestParams object is passed through as the body as it stands, with no map
        // built. It is null until setParams is called.
        return this.params;
    }

    public ModifyBankRequest setParams(BankRequestParams params) {
        this.params = params;
        return this;
    }
}
