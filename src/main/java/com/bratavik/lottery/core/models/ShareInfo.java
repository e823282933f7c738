/*
 * Content for one share action: title, body text, link, an image given by URL or drawable
 * resource, and separate SMS text. Title, content and both image fields can be changed after
 * construction, while the link and SMS text stay fixed. It is Serializable, and every field is a
 * String or Integer.
 */
package com.bratavik.lottery.core.models;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

/**
 * 分享信息.
 */
public class ShareInfo implements Serializable {

    private String content;

    /**
     * Null when no drawable resource is given; it does not depend on imageUrl, and both may be
     * set.
     */
    @DrawableRes
    private Integer imageResId;

    private String imageUrl;

    private final String smsContent;

    private final String targetUrl;

    private String title;

    public ShareInfo(String title, String content, String targetUrl, String imageUrl, @DrawableRes Integer imageResId,
            String smsContent) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.imageResId = imageResId;
        this.smsContent = smsContent;
    }

    public String getContent() {
        return content;
    }

    public Integer getImageResId() {
        return imageResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageResId(Integer imageResId) {
        this.imageResId = imageResId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
