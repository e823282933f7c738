/*
 * Deletes one in-site message by id through API code 90302, version 2. LoginRequirement marks it
 * as needing a logged-in user.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 站内信删除请求
 * 
 */
public class MessageDeleteRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 90302;
    public static final int VERSION  = 2;
    /**
     * Stays null until setId is called.
     */
    private Integer         id;

    private MessageDeleteRequest() {
        super(API_CODE, VERSION);
    }

    public static MessageDeleteRequest create() {
        return new MessageDeleteRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>(1);
        // The id key is always written, so an unset id goes out as a null value rather than being
        // left out.
        params.put("id", id);

        return params;
    }

    public MessageDeleteRequest setId(Integer id) {
        this.id = id;

        return this;
    }
}
