package com.bratavik.lottery.core.requests;

import c.a.b.u;

/**
 * Error type handed to error listeners, including wrapped activation failures.
 */
public class LotteryRequestError extends u {
    public LotteryRequestError(String detailMessage) {
        super(detailMessage);
    }

    public LotteryRequestError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
