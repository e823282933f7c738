package com.umeng.socialize.bean;

/*
 * Stand-in for the UMeng share SDK (6.x), which no registry serves. Only the members the app
 * calls. There are no share platforms (WeChat, QQ, Weibo...) on this host: a share starts and then
 * reports an error to its listener.
 */
public enum SHARE_MEDIA {
    SINA, QZONE, SMS, WEIXIN, WEIXIN_CIRCLE, TENCENT, QQ
}
