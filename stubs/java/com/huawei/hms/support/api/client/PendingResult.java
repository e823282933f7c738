package com.huawei.hms.support.api.client;

/*
 * Stand-in for Huawei Mobile Services (HMS push 2.x), which no registry serves. Only the members
 * the app calls. There is no HMS on this host: connecting fails with SERVICE_MISSING, and messages
 * arrive only as broadcasts that a test (or a local tool) sends to the receiver.
 */
public class PendingResult<R> {
    /** The stand-in never connects, so no result ever arrives. */
    public void setResultCallback(ResultCallback<R> callback) {
    }
}
