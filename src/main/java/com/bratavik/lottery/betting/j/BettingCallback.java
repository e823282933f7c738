package com.bratavik.lottery.betting.j;

public interface BettingCallback {

    /**
     * Single callback method; implementers refresh their state when it is invoked.
     */
    void onRefresh();
}
