package com.tencent.android.tpush;

/*
 * Stand-in for the Xinge (Tencent) push SDK, which no registry serves. Only the members the app
 * calls. There is no Xinge server here: registration reports failure, and messages arrive only as
 * broadcasts that a test (or a local tool) sends to the receiver.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
