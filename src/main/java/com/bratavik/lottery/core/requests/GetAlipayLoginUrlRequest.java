/*
 * Request under API code 20213 with no parameters, whose response body becomes an AlipayLoginInfo.
 * The private constructor leaves create() as the only way to build one.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.AlipayLoginInfo;

/**
 * 用于获取阿里支付登录信息.
 *
 */
public class GetAlipayLoginUrlRequest extends LotteryRequest<AlipayLoginInfo> {
    public static final int API_CODE = 20213;

    private GetAlipayLoginUrlRequest() {
        super(API_CODE);
    }

    public static GetAlipayLoginUrlRequest create() {
        return new GetAlipayLoginUrlRequest();
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
