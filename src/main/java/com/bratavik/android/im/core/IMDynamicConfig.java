package com.bratavik.android.im.core;

/**
 * Settings the chat server hands out in its BaseRequest reply: the upload URL and the head that
 * is put before relative avatar paths.
 */
public class IMDynamicConfig {

    private static final IMDynamicConfig INSTANCE = new IMDynamicConfig();

    private String serverUpLoadUrl;
    private String serverHttpUrlHead;

    public static IMDynamicConfig getInstance() {
        return INSTANCE;
    }

    public String getServerUpLoadUrl() {
        return serverUpLoadUrl;
    }

    public String getServerHttpUrlHead() {
        return serverHttpUrlHead;
    }

    public void setServerUpLoadUrl(String serverUpLoadUrl) {
        this.serverUpLoadUrl = serverUpLoadUrl;
    }

    public void setServerHttpUrlHead(String serverHttpUrlHead) {
        this.serverHttpUrlHead = serverHttpUrlHead;
    }
}
