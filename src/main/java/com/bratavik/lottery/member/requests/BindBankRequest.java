/*
 * Login-marked request to bind a bank card. The caller fills a BankRequestParams and passes it
 * through setParams, and buildParams returns that same object unchanged as the parameters.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class BindBankRequest extends VoidBodyLotteryRequest implements LoginRequirement {
    public static final int API_CODE = 0x50dd;
    public static final int BUSINESS_VERSION = 2;
    /**
     * Stays null until setParams is called, and buildParams then returns null.
     */
    private BankRequestParams params;

    private BindBankRequest() {
        // Sends BUSINESS_VERSION together with the code through the two-argument super
        // constructor.
        super(API_CODE, BUSINESS_VERSION);
    }

    public static BindBankRequest create() {
        return new BindBankRequest();
    }

    @Override
    protected Object buildParams() {
        return params;
    }

    public BindBankRequest setParams(BankRequestParams params) {
        this.params = params;
        return this;
    }
}
