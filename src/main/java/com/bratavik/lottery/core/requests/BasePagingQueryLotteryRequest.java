/*
 * Paged request whose subclass-specific parameters are a BasicData.QueryParams object.
 * setQueryParams stores it and doBuildParams returns it, so it lands in the paging wrapper beside
 * the page fields. It stays null until it is set.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 一种在 {@code QueryParams} 之上封装了基本分页逻辑的请求。所有在 {@code QueryParams} 之上的
 * 分页请求都可继承该类.
 *
 */
public class BasePagingQueryLotteryRequest<
        T extends PagedResults<?>, E extends BasePagingQueryLotteryRequest<T, E>>
        extends BasePagingLotteryRequest<T, E> {
    private BasicData.QueryParams queryParams;

    public BasePagingQueryLotteryRequest(int apiCode) {
        super(apiCode);
    }

    public BasePagingQueryLotteryRequest(int apiCode, int version) {
        super(apiCode, version);
    }

    @Override
    protected Object doBuildParams() {
        return queryParams;
    }

    public E setQueryParams(BasicData.QueryParams queryParams) {
        this.queryParams = queryParams;
        return self();
    }
}
