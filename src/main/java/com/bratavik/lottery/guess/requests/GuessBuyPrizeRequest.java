/*
 * Builds the prize exchange call, which has no parsed response body. Callers chain create() with
 * setPrizeId, setPayPassword and setPhoneNumber in any order before the parameters are built.
 * buildParams always sends prizeId and adds the other two only when they are non-empty.
 */
package com.bratavik.lottery.guess.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换奖品请求
 */
public class GuessBuyPrizeRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 70204;

    private int prizeId;
    private String payPassword;
    private String phoneNumber;

    private GuessBuyPrizeRequest() {
        super(API_CODE);
    }

    public static GuessBuyPrizeRequest create() {
        return new GuessBuyPrizeRequest();
    }

    @Override
    protected Object buildParams() {
        // prizeId is sent even if setPrizeId was never called, in which case it is the int default
        // 0.
        Map<String, Object> params = new HashMap<>();
        params.put("prizeId", prizeId);
        // The pay password goes through Secrecy's asymmetricEncrypt before it is put in the map,
        // and TextUtils.isEmpty drops the key for both null and "".
        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            params.put("phoneNumber", phoneNumber);
        }
        return params;
    }

    public GuessBuyPrizeRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public GuessBuyPrizeRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public GuessBuyPrizeRequest setPrizeId(int prizeId) {
        this.prizeId = prizeId;
        return this;
    }
}
