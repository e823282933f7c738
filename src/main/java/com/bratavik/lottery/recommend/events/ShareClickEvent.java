package com.bratavik.lottery.recommend.events;

import com.bratavik.lottery.core.defines.RecommendLotteryType;

import app.core.events.Event;

/**
 * A tap on share in an expert's home page, for the page of one lottery type.
 */
public class ShareClickEvent implements Event {
    private final RecommendLotteryType lotteryType;

    public ShareClickEvent(RecommendLotteryType lotteryType) {
        this.lotteryType = lotteryType;
    }

    public RecommendLotteryType getLotteryType() {
        return lotteryType;
    }
}
