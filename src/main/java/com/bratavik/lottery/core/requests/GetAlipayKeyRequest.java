/*
 * Request under API code 20212 with no parameters, whose response body is parsed as a plain
 * String.
 */
package com.bratavik.lottery.core.requests;

/**
 * 请求阿里支付的 key.
 */
public class GetAlipayKeyRequest extends LotteryRequest<String> {
    public static final int API_CODE = 20212;

    private GetAlipayKeyRequest() {
        super(API_CODE);
    }

    public static GetAlipayKeyRequest create() {
        return new GetAlipayKeyRequest();
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
