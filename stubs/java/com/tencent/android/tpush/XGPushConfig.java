package com.tencent.android.tpush;

import android.content.Context;

/*
 * Stand-in for the Xinge (Tencent) push SDK, which no registry serves. Only the members the app
 * calls. There is no Xinge server here: registration reports failure, and messages arrive only as
 * broadcasts that a test (or a local tool) sends to the receiver.
 */
public class XGPushConfig {
    static long accessId;
    static String accessKey;
    static boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }

    public static void setAccessId(Context context, long accessId) {
        XGPushConfig.accessId = accessId;
    }

    public static void setAccessKey(Context context, String accessKey) {
        XGPushConfig.accessKey = accessKey;
    }
}
