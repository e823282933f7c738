/*
 * Holds one push-enable flag, fixed when built; the boxed Boolean may be null.
 */
package com.bratavik.android.im.model;

/**
 * 配置信息
 */
public class IMSetting {

    private final Boolean isPushEnable;

    public IMSetting(Boolean isPushEnable) {
        this.isPushEnable = isPushEnable;
    }

    public Boolean getIsPushEnable() {
        return isPushEnable;
    }
}
