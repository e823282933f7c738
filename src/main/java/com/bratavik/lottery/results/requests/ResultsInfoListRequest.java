/*
 * Builds the parameters for fetching an array of ResultListItem under API code 50231, with one
 * optional type filter. buildParams returns an empty map when no type has been set.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.results.models.ResultListItem;

import java.util.HashMap;
import java.util.Map;

/** 获取开奖信息列表的request。 */
public class ResultsInfoListRequest extends LotteryRequest<ResultListItem[]> {

    /** 接口编码。 */
    public static final int API_CODE = 50231;

    // region - 参数定义

    /** 类型。可选参数，为null时不传递。 */
    private Integer type;

    // endregion

    /**
     * 创建实例。
     * 
     * @return - {@link ResultsInfoListRequest} 实例。
     */
    public static ResultsInfoListRequest create() {
        return new ResultsInfoListRequest();
    }

    /** 构造函数，向父类提供接口编码。 */
    public ResultsInfoListRequest() {
        super(API_CODE);
    }

    /** {@inheritDoc} */
    @Override
    protected Object buildParams() {
        // The returned map is never null. Only the type key is conditional, so an untouched
        // request sends no fields.
        final Map<String, Object> params = new HashMap<String, Object>(1);
        if (this.type != null) {
            params.put("type", this.type);
        }
        return params;
    }

    /**
     * 设置类型。参见{@link ResultsInfoListRequest#type}。
     * 
     * @param value - 详见{@link ResultsInfoListRequest#type}。
     * @return this
     */
    public ResultsInfoListRequest setType(final int value) {
        // The int is boxed into the Integer field, so once this is called the type is sent on
        // every later build; nothing here resets it to null.
        this.type = value;
        return this;
    }

}
