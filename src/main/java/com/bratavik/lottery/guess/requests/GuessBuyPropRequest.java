/*
 * Builds the prop purchase call, which has no parsed response body; create() plus setPropId and
 * setPayPassword fill the two fields that buildParams reads.
 */
package com.bratavik.lottery.guess.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买道具接口
 */
public class GuessBuyPropRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 70203;

    private int propId;
    private String payPassword;

    private GuessBuyPropRequest() {
        super(API_CODE);
    }

    public static GuessBuyPropRequest create() {
        return new GuessBuyPropRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // propId is always sent and defaults to 0 if setPropId was not called. payPassword is
        // encrypted with Secrecy's asymmetricEncrypt and left out when it is null or empty.
        params.put("propId", propId);
        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }
        return params;
    }

    public GuessBuyPropRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public GuessBuyPropRequest setPropId(int propId) {
        this.propId = propId;
        return this;
    }
}
