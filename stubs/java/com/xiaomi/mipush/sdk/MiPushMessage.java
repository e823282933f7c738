package com.xiaomi.mipush.sdk;

/*
 * Stand-in for the Xiaomi MiPush SDK, which no registry serves. Only the members the app calls.
 * There is no MiPush server here: registration never completes, and messages arrive only as
 * broadcasts that a test (or a local tool) sends to the receiver.
 */
public class MiPushMessage {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage[" + content + "]";
    }
}
