package com.bratavik.android.im.constant;

/**
 * 消息类型; the numbers travel as msgType in SendTo/ReceiveFrom and in the msg_type column.
 */
public enum IMMessageType {
    TEXT(1), IMAGE(2), AUDIO(3);

    private final int value;

    IMMessageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** An unknown number gives null. */
    public static IMMessageType valueOf(int value) {
        for (IMMessageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
