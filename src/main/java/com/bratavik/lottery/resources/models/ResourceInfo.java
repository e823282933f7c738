package com.bratavik.lottery.resources.models;

/**
 * A resource id with the text token that stands for it (e.g. an emoji drawable and "\[1F600]").
 */
public class ResourceInfo {

    private final int resId;
    private final String value;

    public ResourceInfo(int resId, String value) {
        this.resId = resId;
        this.value = value;
    }

    public int getResId() {
        return resId;
    }

    public String getValue() {
        return value;
    }
}
