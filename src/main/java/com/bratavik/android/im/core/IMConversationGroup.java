package com.bratavik.android.im.core;

/**
 * 群聊会话 (the chat server has no group commands yet: such conversations only hold local
 * messages).
 */
public class IMConversationGroup extends IMConversation {

    private final IMGroup group;

    public IMConversationGroup(IMGroup group) {
        this.group = group;
    }

    public static String createConversationID(int groupID) {
        return "group_" + groupID;
    }

    public IMGroup getGroup() {
        return group;
    }

    @Override
    public String getConversationID() {
        return createConversationID(group.getGroupID());
    }
}
