/*
 * Holds the fields of a paged live-score request with API code 40101 that returns LiveScoreData.
 * The constructor passes both API_CODE and BUSINESS_VERSION to the paging base class. Callers
 * start from create(), chain the setters, and doBuildParams turns the fields into a new HashMap.
 * Optional keys are omitted rather than sent as null.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.models.LiveScoreData;

import java.util.HashMap;
import java.util.Map;

public class LiveScoreRequest extends BasePagingLotteryRequest<LiveScoreData, LiveScoreRequest> {
    public static final int API_CODE = 40101;
    /**
     * Passed with API_CODE to the two-argument base constructor.
     */
    private static final int BUSINESS_VERSION = 3;

    private String companyKey;
    private boolean hasSchemeAmount;
    private int lotteryType;
    private String[] matchNames;

    public LiveScoreRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static LiveScoreRequest create() {
        return new LiveScoreRequest();
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> map = new HashMap<>();
        // lotteryType and hasSchemeAmount are always sent, as 0 and false when unset.
        map.put("lotteryType", this.lotteryType);
        if (this.matchNames != null) {
            map.put("matchNames", this.matchNames);
        }
        map.put("hasSchemeAmount", this.hasSchemeAmount);
        // Omitted when null, so an unset company key adds no key at all.
        if (this.companyKey != null) {
            map.put("companyKey", this.companyKey);
        }
        return map;
    }

    public LiveScoreRequest setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
        return this;
    }

    public LiveScoreRequest setHasSchemeAmount(boolean hasSchemeAmount) {
        this.hasSchemeAmount = hasSchemeAmount;
        return this;
    }

    public LiveScoreRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    /**
     * Stores the array reference as given; the same reference later goes into the map.
     */
    public LiveScoreRequest setMatchNames(String[] matchNames) {
        this.matchNames = matchNames;
        return this;
    }
}
