package com.bratavik.android.im.constant;

/**
 * 消息发送状态; the numbers are kept in the send_status column and the last-message preference.
 */
public enum IMMessageSendStatus {
    Sending(0), SendSuccess(1), SendFailure(2);

    private final int value;

    IMMessageSendStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** An unknown number gives null. */
    public static IMMessageSendStatus valueOf(int value) {
        for (IMMessageSendStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
