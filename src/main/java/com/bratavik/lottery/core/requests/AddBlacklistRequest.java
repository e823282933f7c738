/*
 * Request whose entire parameter object is one user id, set through a chainable setter on an
 * instance from create().
 */
package com.bratavik.lottery.core.requests;

public class AddBlacklistRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 21622;

    private Integer userId;

    private AddBlacklistRequest() {
        super(API_CODE);
    }

    public static AddBlacklistRequest create() {
        return new AddBlacklistRequest();
    }

    public AddBlacklistRequest setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    @Override
    protected Object buildParams() {
        // The bare id is the parameter object, with no wrapping map, and null if setUserId was
        // never called.
        return userId;
    }
}
