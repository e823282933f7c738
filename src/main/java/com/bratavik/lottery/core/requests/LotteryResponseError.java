package com.bratavik.lottery.core.requests;

/**
 * A reply whose envelope carries a result code other than success; getMessage is the server's
 * message.
 */
public class LotteryResponseError extends LotteryRequestError {
    private final int resultCode;

    public LotteryResponseError(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
