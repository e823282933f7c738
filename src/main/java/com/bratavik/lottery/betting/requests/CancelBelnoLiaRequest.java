/*
 * Builds the parameter map for a request under API code 30501: the scheme id is always included
 * and the join id only when set. Obtain an instance with create() and chain the setters before the
 * request is used.
 */
package com.bratavik.lottery.betting.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class CancelBelnoLiaRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 30501;

    private int schemeId;

    private Integer joinId;

    protected CancelBelnoLiaRequest() {
        super(API_CODE);
    }

    public static CancelBelnoLiaRequest create() {
        return new CancelBelnoLiaRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("schemeId", schemeId);
        // A null joinId leaves the key out entirely, so calling only setSchemeId(7) yields
        // {schemeId=7}.
        if (null != joinId) {
            params.put("joinId", joinId);
        }
        return params;
    }

    public CancelBelnoLiaRequest setJoinId(Integer joinId) {
        this.joinId = joinId;
        return this;
    }

    /**
     * 方案id
     */
    public CancelBelnoLiaRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        return this;
    }
}
