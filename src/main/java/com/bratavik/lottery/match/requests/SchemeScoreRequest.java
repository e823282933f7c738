/*
 * Builds parameters for a request with API code 40141 returning SchemeScoreData. The private
 * constructor passes API_CODE and BUSINESS_VERSION to LotteryRequest, and create() is the only
 * outside entry. Chained setters fill the fields, then buildParams emits hasSchemeAmount on every
 * call and each other field only when non-null. An entirely unset request therefore sends just
 * hasSchemeAmount=false.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.SchemeScoreData;

import java.util.HashMap;
import java.util.Map;

public class SchemeScoreRequest extends LotteryRequest<SchemeScoreData> {
    public static final int API_CODE = 40141;
    private static final int BUSINESS_VERSION = 3;
    private String companyKey;
    private boolean hasSchemeAmount;
    /**
     * Boxed, like schemeId, so null can mean "not sent" while 0 is still a value that gets sent.
     */
    private Integer lotteryType;
    private Integer schemeId;

    private SchemeScoreRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static SchemeScoreRequest create() {
        return new SchemeScoreRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> map = new HashMap<>();
        // Both ids are optional; for example, schemeId 12 with a null lotteryType produces keys
        // schemeId and hasSchemeAmount only.
        if (this.schemeId != null) {
            map.put("schemeId", this.schemeId);
        }
        if (this.lotteryType != null) {
            map.put("lotteryType", this.lotteryType);
        }
        // Primitive flag, so always present and false unless set.
        map.put("hasSchemeAmount", this.hasSchemeAmount);
        if (this.companyKey != null) {
            map.put("companyKey", this.companyKey);
        }
        return map;
    }

    public SchemeScoreRequest setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
        return this;
    }

    public SchemeScoreRequest setHasSchemeAmount(boolean hasSchemeAmount) {
        this.hasSchemeAmount = hasSchemeAmount;
        return this;
    }

    public SchemeScoreRequest setLotteryType(Integer lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public SchemeScoreRequest setSchemeId(Integer schemeId) {
        this.schemeId = schemeId;
        return this;
    }
}
