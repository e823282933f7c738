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

    /** A new message of this conversation is addressed to its group. */
    @Override
    protected IMMessage createEmptyBodyMessage() {
        IMMessage message = super.createEmptyBodyMessage();
        message.setToGroup(group);
        return message;
    }
}
