/*
 * Describes a paged request for probability data. A caller gets an instance from create(),
 * attaches an immutable Params holding the lottery type, an optional play type and match names
 * through setParams, and the paging base request takes whatever doBuildParams returns as its
 * parameters.
 */
package com.bratavik.lottery.betting.sports.requests;

import com.bratavik.lottery.betting.sports.models.ProbabilityData;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

/**
 * 获取概率数据
 */
public class LotteryProbabilityRequest extends BasePagingLotteryRequest<ProbabilityData, LotteryProbabilityRequest> {

    private static final int API_CODE = 40911;

    private Params _params;

    private LotteryProbabilityRequest() {
        super(API_CODE);
    }

    public static LotteryProbabilityRequest create() {
        return new LotteryProbabilityRequest();
    }

    @Override
    protected Object doBuildParams() {
        // Returns the Params object unchanged; if setParams was never called the result is null.
        return _params;
    }

    public LotteryProbabilityRequest setParams(Params params) {
        _params = params;
        return this;
    }

    /**
     * Immutable value holder: playType is boxed so it can be left null, and the constructor keeps
     * the matchNames array it is given rather than copying it.
     */
    public static class Params {
        private final int lotteryType;

        private final Integer playType;

        private final String matchNames[];

        private Params(int lotteryType, Integer playType, String[] matchNames) {
            this.lotteryType = lotteryType;
            this.playType = playType;
            this.matchNames = matchNames;
        }

        public static Params create(int lotteryType, Integer playType, String matchNames[]){
            return new Params(lotteryType, playType, matchNames);
        }
    }
}
