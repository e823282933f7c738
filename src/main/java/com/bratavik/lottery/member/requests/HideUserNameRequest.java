/*
 * Builds the hide-user-name request under API code 20011. Callers get an instance from create and
 * chain setHideAmount. buildParams packs that one value into a map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐藏用户名Request
 * 
 */
public class HideUserNameRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 20011;
    /**
     * A primitive int, so it is 0 and still sent when setHideAmount is never called.
     */
    private int             _hideAmount;

    protected HideUserNameRequest() {
        super(API_CODE);
    }

    public static HideUserNameRequest create() {
        return new HideUserNameRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("hideAmount", _hideAmount);
        return params;
    }

    public HideUserNameRequest setHideAmount(int value) {
        _hideAmount = value;
        return this;
    }
}
