package com.xiaomi.mipush.sdk;

import android.content.Context;

/*
 * Stand-in for the Xiaomi MiPush SDK, which no registry serves. Only the members the app calls.
 * There is no MiPush server here: registration never completes, and messages arrive only as
 * broadcasts that a test (or a local tool) sends to the receiver.
 */
public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
