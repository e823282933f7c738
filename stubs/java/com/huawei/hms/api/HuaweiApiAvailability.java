package com.huawei.hms.api;

import android.app.Activity;

/*
 * Stand-in for Huawei Mobile Services (HMS push 2.x), which no registry serves. Only the members
 * the app calls. There is no HMS on this host: connecting fails with SERVICE_MISSING, and messages
 * arrive only as broadcasts that a test (or a local tool) sends to the receiver.
 */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Nothing the user could install here fixes a missing HMS. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }
}
