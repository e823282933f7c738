package com.bratavik.lottery.betting.requests;

import com.bratavik.lottery.betting.models.SchemeContentDetailsTraditionSports;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class SchemeContentDetailsTraditionSportsRequest extends BasePagingLotteryRequest <SchemeContentDetailsTraditionSports, SchemeContentDetailsTraditionSportsRequest> {
    public static final int API_CODE = 21431;
    private int schemeId;

    private SchemeContentDetailsTraditionSportsRequest() {
        super(API_CODE);
    }

    public static SchemeContentDetailsTraditionSportsRequest create() {
        return new SchemeContentDetailsTraditionSportsRequest();
    }

    @Override
    protected Object doBuildParams() {
        // Holds just the scheme id; this override adds no paging keys of its own.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("schemeId", schemeId);
        return params;
    }

    /**
     * 方案id
     */
    public SchemeContentDetailsTraditionSportsRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        // Returns through self() so that chained calls keep the concrete
        // SchemeContentDetailsTraditionSportsRequest type.
        return self();
    }
}
