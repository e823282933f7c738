/*
 * Sends a refund of a given amount against an order id for a logged-in user through API code
 * 21001.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RefundRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 21001;
    private BigDecimal      money;
    private String          orderId;

    private RefundRequest() {
        super(API_CODE);
    }

    public static RefundRequest create() {
        return new RefundRequest();
    }

    @Override
    protected Object buildParams() {
        // Both keys are always written, so a skipped setter sends null. money keeps its BigDecimal
        // form with no rounding or scale change here.
        final Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("money", money);

        return params;
    }

    public RefundRequest setMoney(BigDecimal money) {
        this.money = money;

        return this;
    }

    public RefundRequest setOrderId(String orderId) {
        this.orderId = orderId;

        return this;
    }
}
