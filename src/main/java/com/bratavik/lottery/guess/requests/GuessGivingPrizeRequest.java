/*
 * Builds the gift-giving call, which has no parsed response body. The setters fill type, number,
 * userName and payPassword, and buildParams turns them into a map. Fields that were never set go
 * out as defaults: 0 for type and number, null for userName.
 */
package com.bratavik.lottery.guess.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户赠送奖品请求
 */
public class GuessGivingPrizeRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 70305;

    private int type;

    private int number;

    private String userName;

    private String payPassword;

    private GuessGivingPrizeRequest() {
        super(API_CODE);
    }

    public static GuessGivingPrizeRequest create() {
        return new GuessGivingPrizeRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // type, number and userName are always put, even when userName is null, which HashMap
        // accepts. Only payPassword is conditional, and it is encrypted with Secrecy's
        // asymmetricEncrypt.
        params.put("type", type);
        params.put("number", number);
        params.put("userName", userName);
        if (payPassword != null && !TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }
        return params;
    }

    /**
     * Same effect as setType(2); whichever of setGivingDiamond and setType is called last decides
     * the type that is sent.
     */
    public GuessGivingPrizeRequest setGivingDiamond() {
        this.type = 2;
        return this;
    }

    public GuessGivingPrizeRequest setNumber(int num) {
        this.number = num;
        return this;
    }

    public GuessGivingPrizeRequest setPayPassword(String password) {
        this.payPassword = password;
        return this;
    }

    public GuessGivingPrizeRequest setType(int type) {
        this.type = type;
        return this;
    }

    public GuessGivingPrizeRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
