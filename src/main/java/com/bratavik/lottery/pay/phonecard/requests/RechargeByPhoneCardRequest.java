/*
 * Builds the request for recharging with a prepaid phone card: create() makes an instance with the
 * fixed API code, the chained setters fill in the card fields, and buildParams() packs them into a
 * four-entry map used as the request parameters. Setters can be called in any order and each
 * returns the same instance. A field never set is sent with its default value, which is 0 for the
 * ints and null for the strings.
 */
package com.bratavik.lottery.pay.phonecard.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RechargeByPhoneCardRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int CARD_TYPE_CM = 1;

    public static final int CARD_TYPE_CU = 2;

    public static final int CARD_TYPE_CT = 3;

    /**
     * Code handed to the superclass by create(); the public constructor also lets a caller pass a
     * different code.
     */
    public static final int API_CODE = 20851;

    private int money;

    private int cardType;

    private String cardNumber;

    private String cardPassword;

    public RechargeByPhoneCardRequest(int apiCode) {
        super(apiCode);
    }

    public static RechargeByPhoneCardRequest create() {
        return new RechargeByPhoneCardRequest(API_CODE);
    }

    @Override
    protected Object buildParams() {
        // Keys are fixed strings, so changing a key changes what the server receives for that
        // field.
        Map<String, Object> result = new HashMap<>(4);
        result.put("money", money);
        result.put("cardType", cardType);
        result.put("cardNumber", cardNumber);
        result.put("cardPassword", cardPassword);
        return result;
    }

    public RechargeByPhoneCardRequest setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public RechargeByPhoneCardRequest setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
        return this;
    }

    public RechargeByPhoneCardRequest setCardType(int cardType) {
        this.cardType = cardType;
        return this;
    }

    public RechargeByPhoneCardRequest setMoney(int money) {
        this.money = money;
        return this;
    }

}
