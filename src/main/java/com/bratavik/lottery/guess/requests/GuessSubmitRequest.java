/*
 * Builds the guess submission call from a GuessSubmitRequestData passed to setRequestData, with no
 * parsed response body. setRequestData must run first, because buildParams reads requestData
 * without a null check.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;
import com.bratavik.lottery.guess.models.GuessSubmitRequestData;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞猜接口
 */
public class GuessSubmitRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 70104;

    private GuessSubmitRequestData requestData;

    private GuessSubmitRequest() {
        super(API_CODE);
    }

    public static GuessSubmitRequest create() {
        return new GuessSubmitRequest();
    }

    @Override
    protected Object buildParams() {
        // payPassword and schemeContent are added only when non-null. An empty password still
        // passes the null test and is encrypted.
        Map<String, Object> params = new HashMap<>();
        if (requestData.getPayPassword() != null) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(requestData.getPayPassword()));
        }
        // checkRepeated is always sent, as the string "false" rather than a boolean.
        params.put("checkRepeated", "false");
        if (requestData.getSchemeContent() != null) {
            params.put("schemeContent", requestData.getSchemeContent());
        }
        return params;
    }

    public GuessSubmitRequest setRequestData(GuessSubmitRequestData data) {
        this.requestData = data;
        return this;
    }

}
