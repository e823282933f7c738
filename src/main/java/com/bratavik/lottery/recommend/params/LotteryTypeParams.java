/*
 * Carries one RecommendLotteryType as an Event. The field is final and set only in the
 * constructor, so an instance's type never changes. A null type is not rejected.
 */
package com.bratavik.lottery.recommend.params;

import app.core.events.Event;
import com.bratavik.lottery.core.defines.RecommendLotteryType;

/**
 * <p/>
 * ClassName:LotteryTypeParams
 * FileName:LotteryTypeParams
 */
public class LotteryTypeParams implements Event {
    private final RecommendLotteryType lotteryType;

    public LotteryTypeParams(RecommendLotteryType lotteryType) {
        this.lotteryType = lotteryType;
    }

    public static LotteryTypeParams of(RecommendLotteryType lotteryType) {
        return new LotteryTypeParams(lotteryType);
    }

    public RecommendLotteryType getLotteryType() {
        return lotteryType;
    }

}
