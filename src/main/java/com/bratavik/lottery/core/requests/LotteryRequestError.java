/*
 * Volley error type that send and asObservable hand to error listeners and subscribers, optionally
 * wrapping a cause.
 */
package com.bratavik.lottery.core.requests;

import com.android.volley.VolleyError;

public class LotteryRequestError extends VolleyError {
    public LotteryRequestError(String detailMessage) {
        super(detailMessage);
    }

    public LotteryRequestError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
