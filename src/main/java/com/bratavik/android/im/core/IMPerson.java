/*
 * Immutable user id holder; the conversation manager rejects ids below 1.
 */
package com.bratavik.android.im.core;

/** 聊天对象(用户) */
public class IMPerson {

    private final int userID;

    public IMPerson(int userID) {
        this.userID = userID;
    }

    public int getUserID() {
        return userID;
    }
}
