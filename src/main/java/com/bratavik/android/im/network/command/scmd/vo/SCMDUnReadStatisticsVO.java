package com.bratavik.android.im.network.command.scmd.vo;

/**
 * 一个联系人的未读消息数.
 */
public class SCMDUnReadStatisticsVO {
    private int contactID;
    private int unReadCount;

    public int getContactID() {
        return contactID;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
