/*
 * Fetches the bank accounts available for recharge under API code 20811 for a given pay type. The
 * result comes back as an ItemList. This request does not implement LoginRequirement.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.RechargeBankAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取充值银行账户列表请求
 * 
 */
public class RechargeBankAccountRequest extends LotteryRequest<ItemList<RechargeBankAccount>> {

    public static final int API_CODE = 20811;

    private int             _payType;

    private RechargeBankAccountRequest() {
        super(API_CODE);
    }

    public static RechargeBankAccountRequest create() {
        return new RechargeBankAccountRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>(1);

        // payType is a primitive int, so it is always sent, and it is 0 when setPayType was never
        // called.
        params.put("payType", _payType);

        return params;
    }

    public RechargeBankAccountRequest setPayType(int payType) {
        _payType = payType;
        return this;
    }
}
