/*
 * Asks for an order's fee to be refunded, for a logged-in user, through API code 140. The reply is
 * read as a String.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.LotteryRequest;

/**
 * 订单费用退款请求
 * 
 */
public class RefundOrderFeeRequest extends LotteryRequest<String> implements LoginRequirement {

    public static final int API_CODE = 140;
    private String          orderNum;

    private RefundOrderFeeRequest() {
        super(API_CODE);
    }

    public static RefundOrderFeeRequest create() {
        return new RefundOrderFeeRequest();
    }

    @Override
    protected Object buildParams() {
        // The order number string itself is the whole body, not wrapped in a map. It is null until
        // setOrderNum is called.
        return orderNum;
    }

    public RefundOrderFeeRequest setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        return this;
    }
}
