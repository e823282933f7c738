/*
 * Describes a non-paged request for betting sales data of one lottery type, optionally narrowed to
 * an issue and a company. create() builds it with the API code and a business version, setParams
 * attaches the Params, and buildParams returns that object unchanged, or null if none was set.
 */
package com.bratavik.lottery.betting.sports.requests;

import com.bratavik.lottery.betting.sports.models.TraditionSportsBettingSalesData;
import com.bratavik.lottery.core.requests.LotteryRequest;

/**
 * 获取传统足彩投注数据
 */
public class TraditionSportsBettingSalesDataRequest extends LotteryRequest<TraditionSportsBettingSalesData> {

    public static final int API_CODE = 30111;

    private static final int BUSINESS_VERSION = 3;

    private Params params;

    private TraditionSportsBettingSalesDataRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static TraditionSportsBettingSalesDataRequest create() {
        return new TraditionSportsBettingSalesDataRequest();
    }

    @Override
    protected Object buildParams() {
        return params;
    }

    public TraditionSportsBettingSalesDataRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    /**
     * Immutable holder: issueId is boxed and companyKey is a reference, so either may be left
     * null, while lotteryType always carries a value.
     */
    public static class Params {
        private final int lotteryType;

        private final Integer issueId;

        private final String companyKey;

        public Params(int lotteryType, Integer issueId, String companyKey) {
            this.lotteryType = lotteryType;
            this.issueId = issueId;
            this.companyKey = companyKey;
        }

        public static Params create(int lotteryType, Integer issueId, String companyKey) {
            return new Params(lotteryType, issueId, companyKey);
        }
    }
}
