/*
 * Sets the user avatar under API code 21601; the request is obtained only through create() because
 * the constructor is private.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 设置用户头像请求
 */
public class SetAvatarRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 21601;

    private String avatar;

    private SetAvatarRequest() {
        super(API_CODE);
    }

    public static SetAvatarRequest create() {
        return new SetAvatarRequest();
    }

    @Override
    protected Object buildParams() {
        // The avatar string itself is returned as the parameters object, not wrapped in a map like
        // the other requests.
        return avatar;
    }

    /**
     * 设置头像
     *
     * @param avatar 头像
     */
    public SetAvatarRequest setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
}
