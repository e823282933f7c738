package com.bratavik.android.im.network.command.ccmd;

/**
 * 获取一个联系人(或群组)的未读消息.
 */
public class CCMDGetUnReadMessage {
    private int contactID;
    private int groupID;

    public CCMDGetUnReadMessage(int contactID, int groupID) {
        this.contactID = contactID;
        this.groupID = groupID;
    }
}
