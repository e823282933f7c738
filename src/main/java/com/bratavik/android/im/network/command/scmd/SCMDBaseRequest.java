package com.bratavik.android.im.network.command.scmd;

/**
 * 通用请求的回复: the upload URL and the HTTP head of relative paths.
 */
public class SCMDBaseRequest {
    private String serverUpLoadUrl;
    private String serverHttpUrlHead;

    public String getServerUpLoadUrl() {
        return serverUpLoadUrl;
    }

    public String getServerHttpUrlHead() {
        return serverHttpUrlHead;
    }
}
