package com.bratavik.android.im.network.command.ccmd;

/**
 * 获取聊天用户信息.
 */
public class CCMDGetChatUserInfo {
    private int userID;

    public CCMDGetChatUserInfo(int userID) {
        this.userID = userID;
    }
}
