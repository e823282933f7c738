package com.bratavik.android.im.network.command.scmd;

/**
 * 发送消息的回复: the stored message as the receiver gets it, plus the sender's clientMsgID.
 */
public class SCMDSendTo extends SCMDReceiveFrom {

    private long clientMsgID;

    public long getClientMsgID() {
        return clientMsgID;
    }
}
