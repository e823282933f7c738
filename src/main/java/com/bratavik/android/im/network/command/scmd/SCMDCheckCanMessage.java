package com.bratavik.android.im.network.command.scmd;

/**
 * 能否发消息的回复; msg tells why not.
 */
public class SCMDCheckCanMessage {
    private boolean canMessage;
    private int contactID;
    private String msg;

    public boolean isCanMessage() {
        return canMessage;
    }

    public int getContactID() {
        return contactID;
    }

    public String getMsg() {
        return msg;
    }
}
