/*
 * Requests the list of ResultsListItem under API code 50221 and takes no parameters, so
 * buildParams returns null instead of a map.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.results.models.ResultsListItem;

/** 获取开奖列表的request。 */
public class ResultsListRequest extends LotteryRequest<ResultsListItem[]> {

    /** 接口编码。 */
    public static final int API_CODE = 50221;

    /**
     * 创建实例。
     * 
     * @return - {@link ResultsListRequest} 实例。
     */
    public static ResultsListRequest create() {
        return new ResultsListRequest();
    }

    /** 构造函数，向父类提供接口编码。 */
    public ResultsListRequest() {
        super(API_CODE);
    }

    /**
     * 本接口请求参数为null, <br/>
     * 此方法直接返回null。
     */
    @Override
    protected Object buildParams() {
        // Returns null rather than an empty map, so the base request receives no parameter object
        // at all.
        return null;
    }
}
