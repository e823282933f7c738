package com.tencent.android.tpush;

/*
 * Stand-in for the Xinge (Tencent) push SDK, which no registry serves. Only the members the app
 * calls. There is no Xinge server here: registration reports failure, and messages arrive only as
 * broadcasts that a test (or a local tool) sends to the receiver.
 */
public class XGPushClickedResult {
    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    public static final int NOTIFACTION_DELETED_TYPE = 2;

    private final int actionType;
    private final String customContent;

    public XGPushClickedResult(int actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult[" + actionType + ", " + customContent + "]";
    }
}
