/*
 * Login-marked recharge-card request. setContent stores the card text, and buildParams sends it in
 * a map with one entry.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值卡充值
 */
public class CashExchangeRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x5141;

    private String content;

    private CashExchangeRequest() {
        super(API_CODE);
    }

    public static CashExchangeRequest create() {
        return new CashExchangeRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // The field is called content but goes out under the key "cardNo". Changing this key
        // changes what is sent, whatever the field is named.
        params.put("cardNo", content);
        return params;
    }

    public CashExchangeRequest setContent(String content) {
        this.content = content;
        return this;
    }
}
