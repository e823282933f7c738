package com.bratavik.android.im.network.command.ccmd;

/**
 * 检查能否给该用户发消息.
 */
public class CCMDCheckCanMessage {
    private int userId;

    public CCMDCheckCanMessage(int userId) {
        this.userId = userId;
    }
}
