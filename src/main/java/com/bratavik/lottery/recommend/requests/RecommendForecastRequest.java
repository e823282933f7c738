/*
 * Forecast request whose body is a Params object rather than a map. The caller builds Params from
 * a sport type, a pass number and a content list, attaches it with setParams, and buildParams
 * returns it unchanged.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendForecastInfo;

public class RecommendForecastRequest extends LotteryRequest<RecommendForecastInfo> {

    public static final int API_CODE = 60112;

    private Params params;

    private RecommendForecastRequest() {
        super(API_CODE);
    }

    public static RecommendForecastRequest create() {
        return new RecommendForecastRequest();
    }

    @Override
    protected Object buildParams() {
        // Null until setParams is called.
        return params;
    }

    public RecommendForecastRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    public static class Params {

        private final int sportsType;
        private final int passNumber;
        private final ItemList<SchemeCreateRequest.SportsContent> contents;

        public Params(RecommendLotteryType lotteryType, int passNumber, ItemList<SchemeCreateRequest.SportsContent> contents) {
            // The sport code is read once, here, so lotteryType must be non-null, and this Params
            // keeps the value it had at construction.
            this.sportsType = lotteryType.getServerSportType();
            this.passNumber = passNumber;
            this.contents = contents;
        }
    }
}
