/*
 * Declares the logout call code and supplies no parameters; only the static create factory builds
 * an instance.
 */
package com.bratavik.lottery.core.requests;

public class LogoutRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 20299;

    private LogoutRequest() {
        super(API_CODE);
    }

    public static LogoutRequest create() {
        return new LogoutRequest();
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
