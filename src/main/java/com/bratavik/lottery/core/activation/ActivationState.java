package com.bratavik.lottery.core.activation;

import app.core.rx.b_2;

import com.bratavik.lottery.core.models.ActivateInfo;

/**
 * Process-wide static state. The activated flag and the info holder are kept separately, and
 * setting one never changes the other.
 */
public class ActivationState {

    private static b_2<ActivateInfo> activateInfoHolder = b_2.create();

    private static boolean activated;

    public static b_2<ActivateInfo> getActivateInfoHolder() {
        return activateInfoHolder;
    }

    public static boolean isActivated() {
        return activated;
    }

    public static void setActivateInfo(ActivateInfo activateInfo) {
        activateInfoHolder.set(activateInfo);
    }

    public static void setActivated(boolean activated) {
        ActivationState.activated = activated;
    }
}
