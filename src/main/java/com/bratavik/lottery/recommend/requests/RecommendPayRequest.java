/*
 * Builds the payment parameters for one recommendation. Callers use create(), then setters for the
 * id, an optional pay password, the pay type and the target type. buildParams puts in only the
 * values that are present, encrypting the password first.
 */
package com.bratavik.lottery.recommend.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendPayInfo;

import java.util.HashMap;
import java.util.Map;

import com.bratavik.android.ui.common.LoginRequirement;

public class RecommendPayRequest extends LotteryRequest<RecommendPayInfo> implements LoginRequirement {

    public static final int API_CODE = 60501;

    private String payPassword;
    private Integer payType;
    /**
     * Primitive, so it is always sent and defaults to 0. The other three fields are left out while
     * they are null or, for the password, empty.
     */
    private int recommendId;
    private Integer targetType;

    private RecommendPayRequest() {
        super(API_CODE);
    }

    public static RecommendPayRequest create() {
        return new RecommendPayRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // Only the result of Secrecy's asymmetricEncrypt goes into the map; the plain password
        // stays in the field.
        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }
        params.put("recommendId", recommendId);
        // payType and targetType are boxed so that null can mean leave the key out.
        if (payType != null) {
            params.put("payType", payType);
        }
        if (targetType != null) {
            params.put("targetType", targetType);
        }

        return params;
    }

    public RecommendPayRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public RecommendPayRequest setPayType(Integer payType) {
        this.payType = payType;
        return this;
    }

    public RecommendPayRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;
        return this;
    }

    public RecommendPayRequest setTargetType(Integer targetType) {
        this.targetType = targetType;
        return this;
    }
}
