package com.bratavik.android.im.network.command.scmd;

/**
 * 系统通知: msgType 1 = signed in elsewhere (log out), 2 = a message to show.
 */
public class SCMDSysMessage {
    private int msgType;
    private String message;

    public int getMsgType() {
        return msgType;
    }

    public String getMessage() {
        return message;
    }
}
