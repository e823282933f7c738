/*
 * Immutable settings for one share media type: an app key, an app secret and an optional redirect
 * URL.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.lottery.core.defines.ShareMediaType;

/**
 * 分享配置信息.
 */
public class ShareConfigInfo {

    private final String appKey;

    private final ShareMediaType shareMediaType;

    private final String appSecret;

    private final String redirectUrl;

    /**
     * Delegates to the four-argument constructor with a null redirectUrl.
     */
    public ShareConfigInfo(ShareMediaType shareMediaType, String appKey, String appSecret) {
        this(shareMediaType, appKey, appSecret, null);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public ShareMediaType getShareMediaType() {
        return shareMediaType;
    }

    /**
     * Arguments are stored as given, without checks, so any of them may be null.
     */
    public ShareConfigInfo(ShareMediaType shareMediaType, String appKey, String appSecret, String redirectUrl) {
        this.appKey = appKey;
        this.shareMediaType = shareMediaType;
        this.appSecret = appSecret;
        this.redirectUrl = redirectUrl;
    }
}
