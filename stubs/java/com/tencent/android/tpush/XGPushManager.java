package com.tencent.android.tpush;

import android.content.Context;

/*
 * Stand-in for the Xinge (Tencent) push SDK, which no registry serves. Only the members the app
 * calls. There is no Xinge server here: registration reports failure, and messages arrive only as
 * broadcasts that a test (or a local tool) sends to the receiver.
 */
public class XGPushManager {
    /** Code given to onFail: no Xinge server can be reached from this host. */
    public static final int ERROR_NO_SERVER = -1;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onFail(null, ERROR_NO_SERVER, "no Xinge server on this host (stand-in)");
    }

    public static void unregisterPush(Context context) {
    }
}
