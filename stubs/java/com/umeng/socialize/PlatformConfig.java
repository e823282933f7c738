package com.umeng.socialize;

/*
 * Stand-in for the UMeng share SDK (6.x), which no registry serves. Only the members the app
 * calls. There are no share platforms (WeChat, QQ, Weibo...) on this host: a share starts and then
 * reports an error to its listener.
 */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
