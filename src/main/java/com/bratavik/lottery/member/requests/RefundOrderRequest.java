/*
 * Fetches, for a logged-in user, the list of recharge orders that can still be refunded through
 * API 21002, with no parameters of its own.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.RefundOrder;

import java.util.ArrayList;

/**
 * 可退款的充值订单请求: the user's recharges that can still be refunded.
 */
public class RefundOrderRequest extends LotteryRequest<ArrayList<RefundOrder>> implements LoginRequirement {

    public static final int API_CODE = 21002;

    private RefundOrderRequest() {
        super(API_CODE);
    }

    public static RefundOrderRequest create() {
        return new RefundOrderRequest();
    }

    @Override
    protected Object buildParams() {
        // Null: the request carries no parameters.
        return null;
    }
}
