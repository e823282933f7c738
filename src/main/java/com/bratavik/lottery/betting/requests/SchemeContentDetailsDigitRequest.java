package com.bratavik.lottery.betting.requests;

import com.bratavik.lottery.betting.models.SchemeContentDetailsDigit;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class SchemeContentDetailsDigitRequest extends BasePagingLotteryRequest <SchemeContentDetailsDigit, SchemeContentDetailsDigitRequest> {
    public static final int API_CODE = 21441;
    private int schemeId;

    private SchemeContentDetailsDigitRequest() {
        super(API_CODE);
    }

    public static SchemeContentDetailsDigitRequest create() {
        return new SchemeContentDetailsDigitRequest();
    }

    @Override
    protected Object doBuildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        // An unset schemeId goes out as 0, since the field is a primitive int.
        params.put("schemeId", schemeId);
        return params;
    }

    /**
     * 方案id
     */
    public SchemeContentDetailsDigitRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        // Returning self() keeps the concrete type, which is the second type argument, through
        // chained calls.
        return self();
    }
}
