/*
 * Keeps process-wide activation state in static fields: setActivateInfo pushes the latest
 * ActivateInfo into one shared ValueHolder that callers reach through getActivateInfoHolder, while
 * a separate boolean flag is set and read on its own.
 */
package com.bratavik.lottery.core.activation;

import app.core.rx.ValueHolder;

import com.bratavik.lottery.core.models.ActivateInfo;

public class ActivationState {

    private static ValueHolder<ActivateInfo> activateInfoHolder = ValueHolder.create();

    private static boolean activated;

    public static ValueHolder<ActivateInfo> getActivateInfoHolder() {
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
