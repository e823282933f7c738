/*
 * Request for the client's BasicData under API code 10002. buildParams returns null, so the
 * request has no parameter object.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.BasicData;

/**
 * get the basic data for the client
 *
 */
public class BaseDataRequest extends LotteryRequest<BasicData> {
    public static final int API_CODE = 10002;

    private BaseDataRequest() {
        super(API_CODE);
    }

    public static BaseDataRequest create() {
        return new BaseDataRequest();
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
