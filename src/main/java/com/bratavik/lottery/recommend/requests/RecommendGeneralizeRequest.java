/*
 * Builds the parameters for one recommendation id with an optional pay password. Callers fill both
 * through setRecommendId and setPayPassword after create().
 */
package com.bratavik.lottery.recommend.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

import com.bratavik.android.ui.common.LoginRequirement;

public class RecommendGeneralizeRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 60107;

    private String payPassword;

    private int recommendId;

    private RecommendGeneralizeRequest() {
        super(API_CODE);
    }

    public static RecommendGeneralizeRequest create() {
        return new RecommendGeneralizeRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // A null or empty password is left out entirely; otherwise it goes through Secrecy's
        // asymmetricEncrypt, and only the result is put in the map.
        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }
        // Always sent; an id that was never set goes out as 0.
        params.put("recommendId", recommendId);

        return params;
    }

    public RecommendGeneralizeRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public RecommendGeneralizeRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;
        return this;
    }
}
