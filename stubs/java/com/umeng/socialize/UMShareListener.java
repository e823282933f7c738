package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/*
 * Stand-in for the UMeng share SDK (6.x), which no registry serves. Only the members the app
 * calls. There are no share platforms (WeChat, QQ, Weibo...) on this host: a share starts and then
 * reports an error to its listener.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
