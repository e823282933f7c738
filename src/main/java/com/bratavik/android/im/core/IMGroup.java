/*
 * Immutable group id holder; the conversation manager rejects ids below 1.
 */
package com.bratavik.android.im.core;

/** 聊天群组 */
public class IMGroup {

    private final int groupID;

    public IMGroup(int groupID) {
        this.groupID = groupID;
    }

    public int getGroupID() {
        return groupID;
    }
}
