/*
 * Casts an untyped response to LotteryResponseWrapper and forwards it to the listener's typed
 * onResponse.
 */
package com.bratavik.lottery.core.requests;

public final class LotteryResponseListenerDefaults {
    public static void $default$onResponse(LotteryResponseWrapper.IListener $this, Object response) {
        $this.onResponse((LotteryResponseWrapper) response);
    }
}
