/*
 * Base for paged requests whose response body is PagedResults of an item type. The full body type
 * is worked out at runtime from this instance's generic information, so the response parser knows
 * which item class to build. E is the subclass's own type, returned by fluent setters.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.lottery.core.models.PagedResults;

import java.lang.reflect.Type;

public abstract class PagingLotteryRequest<T, E extends PagingLotteryRequest<T, E>> extends BasePagingLotteryRequest<PagedResults<T>, E> {
    public PagingLotteryRequest(int apiCode) {
        super(apiCode);
    }

    public PagingLotteryRequest(int apiCode, int take) {
        super(apiCode, take);
    }

    @Override
    protected Type getBodyGenericsType() {
        Type itemType = TypeUtil.getGenericsType(this);
        return TypeUtil.getParameterizedType(PagedResults.class, itemType);
    }
}
