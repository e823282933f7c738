/*
 * Login-marked request that cancels a withdrawal by its order ID. setOrderId stores the int, and
 * buildParams sends it under "orderId" in a new map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class DrawingCancelRequest extends VoidBodyLotteryRequest implements LoginRequirement {
    public static final int API_CODE = 0x51b9;
    private int orderId;

    private DrawingCancelRequest() {
        super(API_CODE);
    }

    public static DrawingCancelRequest create() {
        return new DrawingCancelRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(6);
        // An order ID that was never set is sent as 0, because the primitive field cannot be null
        // and nothing here checks it.
        params.put("orderId", orderId);
        return params;
    }

    public DrawingCancelRequest setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }
}
