/*
 * Declares a single no-argument callback for listeners to be told to refresh.
 */
package com.bratavik.lottery.betting.contract;

public interface BettingCallback {

    void onRefresh();
}
