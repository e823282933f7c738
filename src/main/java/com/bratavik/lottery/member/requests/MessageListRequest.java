/*
 * Requests pages of message items from API code 90301 at version 2. It has no filter parameters,
 * so doBuildParams returns null.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.member.models.MessageItem;

/**
 * 站内信列表请求
 * 
 */
public class MessageListRequest extends PagingLotteryRequest<MessageItem, MessageListRequest> {

    public static final int API_CODE = 90301;
    private static final int VERSION  = 2;

    private MessageListRequest() {
        super(API_CODE, VERSION);
    }

    public static MessageListRequest create() {
        return new MessageListRequest();
    }

    @Override
    protected Object doBuildParams() {
        return null;
    }
}
