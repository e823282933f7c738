/*
 * Login-marked request that cancels one issue of a chase. setSchemeId stores the int ID, and
 * buildParams sends it as the only map entry under "schemeId".
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 撤销追号期号
 */
public class CancelChaseItemRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x5411;

    /**
     * 期号ID
     */
    private int schemeId;

    private CancelChaseItemRequest() {
        super(API_CODE);
    }

    public static CancelChaseItemRequest create() {
        return new CancelChaseItemRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // schemeId is a primitive int, so if setSchemeId was never called the value 0 is sent; the
        // key is never left out.
        params.put("schemeId", schemeId);
        return params;
    }

    public CancelChaseItemRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        return this;
    }

}
