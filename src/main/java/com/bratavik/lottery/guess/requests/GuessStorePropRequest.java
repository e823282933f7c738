/*
 * Paged request for the prop store listing, parsed as GuessStoreRecords; create() is the only way
 * to get an instance.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessStoreRecords;

/**
 * 道具商城接口  (分页)
 */
public class GuessStorePropRequest extends BasePagingLotteryRequest<GuessStoreRecords, GuessStorePropRequest> {

    public static final int API_CODE = 70201;

    private GuessStorePropRequest() {
        super(API_CODE);
    }

    public static GuessStorePropRequest create() {
        return new GuessStorePropRequest();
    }

    /**
     * Returns null: the listing takes no filter parameters of its own.
     */
    @Override
    protected Object doBuildParams() {
        return null;
    }
}
