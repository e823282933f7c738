/*
 * Paged request for the user's own guesses, filtered by lottery type and guess status and
 * returning PagedResults of GuessMyGuessItem. It also implements LoginRequirement. The setters
 * return self(), so a chain of calls keeps the GuessMyGuessRequest type.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessMyGuessItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的参与
 */
public class GuessMyGuessRequest
                extends BasePagingLotteryRequest<PagedResults<GuessMyGuessItem>, GuessMyGuessRequest>
                implements LoginRequirement {

    public static final int API_CODE = 70301;

    private int lotteryType; // 彩种
    private int status; // 竞猜状态

    private GuessMyGuessRequest() {
        super(API_CODE);
    }

    public static GuessMyGuessRequest create() {
        return new GuessMyGuessRequest();
    }


    @Override
    protected Object doBuildParams() {
        // Both filters are always sent; a filter whose setter was not called goes out as 0.
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        params.put("status", status);
        return params;
    }

    public GuessMyGuessRequest setLotteryType(final int lotteryType) {
        this.lotteryType = lotteryType;
        return self();
    }

    public GuessMyGuessRequest setStatus(final int status) {
        this.status = status;
        return self();
    }
}
