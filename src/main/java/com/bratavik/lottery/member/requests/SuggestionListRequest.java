/*
 * Fetches pages of SuggestionItem feedback entries under API code 21201, relying on
 * PagingLotteryRequest for paging and adding no parameters of its own.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.member.models.SuggestionItem;

public class SuggestionListRequest extends PagingLotteryRequest<SuggestionItem, SuggestionListRequest> implements LoginRequirement {
    public static final int API_CODE = 21201;

    public SuggestionListRequest() {
        super(API_CODE);
    }

    public static SuggestionListRequest create() {
        return new SuggestionListRequest();
    }

    @Override
    protected Object doBuildParams() {
        // Returns null: this request adds no parameters of its own.
        return null;
    }

}
