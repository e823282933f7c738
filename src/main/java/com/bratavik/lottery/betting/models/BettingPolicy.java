package com.bratavik.lottery.betting.models;

/***
 * 投注策略
 *
 */
public class BettingPolicy {

    /**
     * Returns a new instance each call; a policy is always available and never restricted.
     */
    public BettingPolicy() {

    }

    public static BettingPolicy create() {
        return new BettingPolicy();
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isRestricted() {
        return false;
    }

    /**
     * Shaking the phone picks random numbers on the digit betting screens.
     */
    public boolean isShakeEnabled() {
        return true;
    }
}
