package com.bratavik.android.im.network.command.ccmd;

/**
 * 获取与一个联系人(或群组)的聊天设置; sent as a list.
 */
public class CCMDGetChatSettingList {
    private int contactID;
    private int groupID;

    public CCMDGetChatSettingList(int contactID, int groupID) {
        this.contactID = contactID;
        this.groupID = groupID;
    }
}
