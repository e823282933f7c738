package com.bratavik.android.im.network.command.ccmd;

/**
 * 发送消息.
 */
public class CCMDSendTo {
    private long clientMsgID;
    private int toUserID;
    private int toGroupID;
    private int fromUserID;
    private String userName;
    private String content;
    private String smallPicUrl;
    private int msgType;

    public CCMDSendTo(long clientMsgID, int toUserID, int toGroupID, int fromUserID, String userName, String content, String smallPicUrl, int msgType) {
        this.clientMsgID = clientMsgID;
        this.toUserID = toUserID;
        this.toGroupID = toGroupID;
        this.fromUserID = fromUserID;
        this.userName = userName;
        this.content = content;
        this.smallPicUrl = smallPicUrl;
        this.msgType = msgType;
    }
}
