/*
 * Pages through PagedResults<StoreExpertInfo> from API 60209. The body is whatever Params object
 * was given to setParams: a code and a province. doBuildParams returns null if setParams was never
 * called.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.StoreExpertInfo;

public class StoreExpertListRequest extends BasePagingLotteryRequest<PagedResults<StoreExpertInfo>, StoreExpertListRequest> {

    public static final int API_CODE = 60209;

    private Params _params;

    private StoreExpertListRequest() {
        super(API_CODE);
    }

    public static StoreExpertListRequest create() {
        return new StoreExpertListRequest();
    }

    @Override
    protected Object doBuildParams() {
        return _params;
    }

    /**
     * Returns this, so it can be chained after create().
     */
    public StoreExpertListRequest setParams(Params params) {
        _params = params;
        return this;
    }


    public static class Params {

        /**
         * Boxed, so the code may be left null.
         */
        final Integer code;
        final String province;

        public Params(Integer code, String province) {
            this.code = code;
            this.province = province;
        }

        public static Params create(Integer code, String province) {
            return new Params(code, province);
        }
    }


}
