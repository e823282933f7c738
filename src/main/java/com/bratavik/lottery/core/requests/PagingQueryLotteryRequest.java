/*
 * A paged request whose parameters are one BasicData.QueryParams object. setQueryParams stores the
 * object, and doBuildParams returns it unchanged as the request parameters. The body type resolves
 * to PagedResults of the item type, the same way as in PagingLotteryRequest.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PagedResults;

import java.lang.reflect.Type;

public class PagingQueryLotteryRequest<T, E extends PagingQueryLotteryRequest<T, E>> extends BasePagingQueryLotteryRequest<PagedResults<T>, E> {

    /**
     * Null until setQueryParams is called. doBuildParams then returns null.
     */
    private BasicData.QueryParams queryParams;

    public PagingQueryLotteryRequest(int apiCode) {
        super(apiCode);
    }

    public PagingQueryLotteryRequest(int apiCode, int take) {
        super(apiCode, take);
    }

    @Override
    protected Object doBuildParams() {
        return queryParams;
    }

    @Override
    public E setQueryParams(BasicData.QueryParams params) {
        queryParams = params;
        return self();
    }

    @Override
    protected Type getBodyGenericsType() {
        // Builds PagedResults<X> from the type TypeUtil reports for this instance.
        Type itemType = TypeUtil.getGenericsType(this);
        return TypeUtil.getParameterizedType(PagedResults.class, itemType);
    }
}
