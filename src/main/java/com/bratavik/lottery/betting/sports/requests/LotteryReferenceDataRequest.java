/*
 * Describes a non-paged request whose result is a list of reference data items. create() builds it
 * with its API code, setParams attaches the filters, and buildParams hands that Params object back
 * unchanged to the base LotteryRequest, or null if setParams was never called.
 */
package com.bratavik.lottery.betting.sports.requests;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.models.LotteryReferenceData;
import com.bratavik.lottery.core.requests.LotteryRequest;

// 获取参考数据
public class LotteryReferenceDataRequest extends LotteryRequest<ItemList<LotteryReferenceData>> {
    private static final int API_CODE = 30305;

    private Params _params;

    private LotteryReferenceDataRequest() {
        super(API_CODE);
    }

    public static LotteryReferenceDataRequest create() {
        return new LotteryReferenceDataRequest();
    }

    @Override
    protected Object buildParams() {
        return _params;
    }

    public LotteryReferenceDataRequest setParams(Params params) {
        _params = params;
        return this;
    }

    /**
     * Immutable filter set: companyKey, playType and bettingCategory may each be null, while
     * lotteryType is a primitive and always carries a value. The public constructor and create()
     * build the same object.
     */
    public static class Params {
        private final String companyKey;

        private final int lotteryType;

        private final Integer playType;

        private final Integer bettingCategory;

        public Params(String companyKey, int lotteryType, Integer playType, Integer bettingCategory) {
            this.companyKey = companyKey;
            this.lotteryType = lotteryType;
            this.playType = playType;
            this.bettingCategory = bettingCategory;
        }

        public static Params create(String companyKey, int lotteryType, Integer playType, Integer bettingCategory) {
            return new Params(companyKey, lotteryType, playType, bettingCategory);
        }
    }
}
