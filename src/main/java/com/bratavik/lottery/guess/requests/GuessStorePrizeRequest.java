package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessStoreRecords;

/**
 * 奖品商城接口 (分页): the prizes that beans can be exchanged for. The code follows the store's
 * numbering (70201 props, 70203 buy prop, 70204 buy prize).
 */
public class GuessStorePrizeRequest extends BasePagingLotteryRequest<GuessStoreRecords, GuessStorePrizeRequest> {

    public static final int API_CODE = 70202;

    private GuessStorePrizeRequest() {
        super(API_CODE);
    }

    public static GuessStorePrizeRequest create() {
        return new GuessStorePrizeRequest();
    }

    @Override
    protected Object doBuildParams() {
        return null;
    }
}
