/*
 * Requests top-organizer (牛人) data as BelnoLiaOrganizerData under API code 30421. Unlike the two
 * paged requests, it extends LotteryRequest directly and has no settable fields.
 */
package com.bratavik.lottery.belnolia.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.belnolia.models.BelnoLiaOrganizerData;

/**
 * 牛人信息查询请求类
 */
public class BelnoLiaSuperOrganizerRequest extends LotteryRequest<BelnoLiaOrganizerData> {

    public static final int API_CODE = 30421;

    /**
     * 构造函数
     */
    private BelnoLiaSuperOrganizerRequest() {
        super(API_CODE);
    }

    /**
     * 生成牛人服务器请求对象实例
     * 
     * @return 对象关联的请求对象实例
     */
    public static BelnoLiaSuperOrganizerRequest create() {
        return new BelnoLiaSuperOrganizerRequest();
    }

    /** {@inheritDoc} */
    @Override
    protected Object buildParams() {
        // The request takes no input, so null is returned as its parameters.
        return null;
    }

}
