/*
 * Builds the paged keyword search for group-buy schemes under API code 30431, returning
 * BelnoLiaData. create() gives an instance, and setKey supplies its only parameter.
 */
package com.bratavik.lottery.belnolia.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.belnolia.models.BelnoLiaData;

import java.util.HashMap;
import java.util.Map;

/**
 * 合买搜索请求类
 */
public class BelnoLiaSearchRequest extends BasePagingLotteryRequest<BelnoLiaData, BelnoLiaSearchRequest> {
    public static final int API_CODE = 30431;

    private String key;

    /**
     * 构造函数
     */
    private BelnoLiaSearchRequest() {
        super(API_CODE);
    }

    /**
     * 生成请求实例
     * 
     * @return 请求对象实例
     */
    public static BelnoLiaSearchRequest create() {
        return new BelnoLiaSearchRequest();
    }

    /** {@inheritDoc} */
    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>(6);

        // With no key set, the map is returned empty rather than holding a null entry.
        if (this.key != null) {
            params.put("key", this.key);
        }

        return params;
    }

    /**
     * 设置请求指定的关键字
     * 
     * @param key
     *            指定查询的关键字
     * @return 返回当前请求对象的引用
     */
    public BelnoLiaSearchRequest setKey(String key) {
        this.key = key;
        return this;
    }
}
