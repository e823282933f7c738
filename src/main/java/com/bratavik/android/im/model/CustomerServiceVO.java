package com.bratavik.android.im.model;

/** 客服: a customer-service row of the recent-conversation list (opened as a web page). */
public class CustomerServiceVO {

    private final String name;
    private final String avatar;
    private final String serviceURL;

    public CustomerServiceVO(String name, String avatar, String serviceURL) {
        this.name = name;
        this.avatar = avatar;
        this.serviceURL = serviceURL;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getServiceURL() {
        return serviceURL;
    }
}
