package com.bratavik.lottery.betting.requests;

import com.bratavik.lottery.betting.models.SchemeContentDetailsJj;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class SchemeContentDetailsJjRequest extends BasePagingLotteryRequest <SchemeContentDetailsJj, SchemeContentDetailsJjRequest> {
    public static final int API_CODE = 21421;
    private int schemeId;

    private SchemeContentDetailsJjRequest() {
        super(API_CODE);
    }

    public static SchemeContentDetailsJjRequest create() {
        return new SchemeContentDetailsJjRequest();
    }

    @Override
    protected Object doBuildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("schemeId", schemeId);
        return params;
    }

    /**
     * 方案id
     */
    public SchemeContentDetailsJjRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        // self() returns this class's own type, so further setter calls can be chained.
        return self();
    }
}
