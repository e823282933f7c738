package com.bratavik.android.im.network.command.scmd;

/**
 * 与一个联系人的聊天设置; setTop is the time of pinning in ms, 0 when not pinned.
 */
public class SCMDGetChatSettingList {
    private int contactID;
    private int groupID;
    private boolean isNonDisturb;
    private boolean isInBlackList;
    private long setTop;

    public int getContactID() {
        return contactID;
    }

    public int getGroupID() {
        return groupID;
    }

    public boolean getIsNonDisturb() {
        return isNonDisturb;
    }

    public boolean getIsInBlackList() {
        return isInBlackList;
    }

    public long getSetTop() {
        return setTop;
    }
}
