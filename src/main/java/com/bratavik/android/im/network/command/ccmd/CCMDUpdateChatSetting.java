package com.bratavik.android.im.network.command.ccmd;

/**
 * 修改聊天设置; setTop is the time of pinning in ms, 0 when not pinned.
 */
public class CCMDUpdateChatSetting {
    private int contactID;
    private int groupID;
    private boolean isNonDisturb;
    private boolean isInBlackList;
    private long setTop;

    public CCMDUpdateChatSetting(int contactID, int groupID, boolean isNonDisturb, boolean isInBlackList, long setTop) {
        this.contactID = contactID;
        this.groupID = groupID;
        this.isNonDisturb = isNonDisturb;
        this.isInBlackList = isInBlackList;
        this.setTop = setTop;
    }
}
