/*
 * Mutable bean with no checks. Each of the three locations stays null until its setter runs, and
 * nothing here ties the local image to the server URLs after the upload.
 */
package com.bratavik.android.im.core;

/** 图片消息具体内容Model */
public class IMMessageBodyImage implements IMMessageBody {
    /** 服务器的大图地址 */
    private String imageURL;
    /** 服务器的缩略图地址 */
    private String imageURLSmall;
    /** 本地图片地址 (before the upload) */
    private String localImageURI;

    public String getImageURL() {
        return imageURL;
    }

    public String getImageURLSmall() {
        return imageURLSmall;
    }

    public String getLocalImageURI() {
        return localImageURI;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setImageURLSmall(String imageURLSmall) {
        this.imageURLSmall = imageURLSmall;
    }

    public void setLocalImageURI(String localImageURI) {
        this.localImageURI = localImageURI;
    }
}
