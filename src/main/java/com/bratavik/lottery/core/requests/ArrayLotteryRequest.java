package com.bratavik.lottery.core.requests;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.TypeUtil;

import java.lang.reflect.Type;

/**
 * request which it's return body is an array, this request will wrap the array as an {@link ItemList}
 * instance.
 *
 */
public abstract class ArrayLotteryRequest<T> extends LotteryRequest<ItemList<T>> {
    protected ArrayLotteryRequest(int apiCode) {
        super(apiCode);
    }

    protected ArrayLotteryRequest(int apiCode, int version) {
        super(apiCode, version);
    }

    @Override
    protected Type getBodyGenericsType() {
        // The body is parsed as an ItemList of the item type; for example,
        // ArrayLotteryRequest<Foo> yields ItemList<Foo>.
        return TypeUtil.getParameterizedType(ItemList.class, getItemGenericsType());
    }

    @SuppressWarnings("unchecked")
    protected Type getItemGenericsType() {
        return TypeUtil.getGenericsType(this);
    }
}
