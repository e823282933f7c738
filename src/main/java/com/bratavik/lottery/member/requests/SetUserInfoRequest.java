/*
 * Updates user information under API code 21611, sending an int type and a content string set
 * through chained setters.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置用户信息请求
 */
public class SetUserInfoRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 21611;

    private int type;
    private String content;

    private SetUserInfoRequest() {
        super(API_CODE);
    }

    public static SetUserInfoRequest create() {
        return new SetUserInfoRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The int type is autoboxed into the Object map and is 0 when setType is never called;
        // content is put even when null.
        params.put("type", type);
        params.put("content", content);
        return params;
    }

    /**
     * 设置设置内容
     *
     * @param content 内容
     */
    public SetUserInfoRequest setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置设置的类型
     *
     * @param type 设置类型
     */
    public SetUserInfoRequest setType(int type) {
        this.type = type;
        return this;
    }
}
