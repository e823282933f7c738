/*
 * Requests, under API code 30321, an array of MissItem entries for one lottery type. The lottery
 * type is fixed at construction and sent as the only parameter.
 */
package com.bratavik.lottery.betting.digit.requests;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.core.requests.ArrayLotteryRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MissDataRequest extends ArrayLotteryRequest<MissItem> {

    public static final int API_CODE = 30321;

    private final int lotteryType;

    public MissDataRequest(int lotteryType) {
        super(API_CODE);
        this.lotteryType = lotteryType;
    }

    public static MissDataRequest create(int lotteryType) {
        return new MissDataRequest(lotteryType);
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        return params;
    }

    @Override
    protected Type getItemGenericsType() {
        // Builds the element type for the base array request by combining MissItem with the
        // generic type that TypeUtil finds for this instance.
        return TypeUtil.getParameterizedType(MissItem.class, TypeUtil.getGenericsType(this));
    }
}
