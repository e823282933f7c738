/*
 * Fetches the bank info list as BankInfos. It is not marked LoginRequirement and sends an empty
 * map as its parameters.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.models.BankInfos;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;

public class BankInfoRequest extends LotteryRequest<BankInfos> {

    public static final int API_CODE = 20812;

    public BankInfoRequest() {
        super(API_CODE);
    }

    public static BankInfoRequest create() {
        return new BankInfoRequest();
    }

    @Override
    protected Object buildParams() {
        // Returns an empty map with capacity 0 instead of null, so a parameter object exists but
        // has no entries.
        return new HashMap<>(0);
    }

}
