/*
 * Builds the request, API 21021, that cancels a refund for one recharge order; it needs a
 * logged-in user and sends the order id as its only parameter.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消退款请求
 */
public class RefundCancelRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 21021;
    private int orderId;

    /**
     * Private, so instances come only from create(), after which setOrderId fills the id.
     */
    private RefundCancelRequest() {
        super(API_CODE);
    }

    public static RefundCancelRequest create() {
        return new RefundCancelRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(1);
        // orderId is an int, so it is sent as 0 when setOrderId was never called.
        params.put("orderId", orderId);
        return params;
    }

    public RefundCancelRequest setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }
}
