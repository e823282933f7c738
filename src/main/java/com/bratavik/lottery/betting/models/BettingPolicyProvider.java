/*
 * Lazily creates one process-wide provider that builds a single BettingPolicy in its private
 * constructor and hands that same policy object back from every getPolicy call.
 */
package com.bratavik.lottery.betting.models;

public class BettingPolicyProvider {

    private static volatile BettingPolicyProvider instance;

    private final static Object LOCK = new Object();

    private final BettingPolicy policy;

    private BettingPolicyProvider() {
        policy = BettingPolicy.create();

    }

    public static BettingPolicyProvider getInstance() {
        // Double-checked locking: the volatile field lets this unlocked read see a fully built
        // instance, and the second check under LOCK stops two racing threads from each
        // constructing one.
        if (instance != null) {
            return instance;
        }
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }
            instance = new BettingPolicyProvider();
        }
        return instance;
    }

    public BettingPolicy getPolicy() {
        return policy;
    }


}
