package com.huawei.hms.api;

/*
 * Stand-in for Huawei Mobile Services (HMS push 2.x), which no registry serves. Only the members
 * the app calls. There is no HMS on this host: connecting fails with SERVICE_MISSING, and messages
 * arrive only as broadcasts that a test (or a local tool) sends to the receiver.
 */
public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
