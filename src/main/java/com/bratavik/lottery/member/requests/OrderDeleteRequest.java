/*
 * Calls the order deletion API, code 21402, for a logged-in user.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 订单删除
 * 
 */
public class OrderDeleteRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 21402;

    private OrderDeleteRequest() {
        super(API_CODE);
    }

    public static OrderDeleteRequest create() {
        return new OrderDeleteRequest();
    }

    @Override
    protected Object buildParams() {
        // No parameters are sent, so this returns null and no order identifier travels with this
        // request.
        return null;
    }
}
