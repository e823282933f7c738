package com.bratavik.android.im.core;

/**
 * 单聊会话. Its id names the message table and preference keys, so it is identifier-safe.
 */
public class IMConversationP2P extends IMConversation {

    private final IMPerson person;

    public IMConversationP2P(IMPerson person) {
        this.person = person;
    }

    public static String createConversationID(int userID) {
        return "p2p_" + userID;
    }

    public IMPerson getPerson() {
        return person;
    }

    @Override
    public String getConversationID() {
        return createConversationID(person.getUserID());
    }

    /** A new message of this conversation is addressed to its person. */
    @Override
    protected IMMessage createEmptyBodyMessage() {
        IMMessage message = super.createEmptyBodyMessage();
        message.setToPerson(person);
        return message;
    }
}
