/*
 * List fragment whose request is a BelnoLiaSearchRequest built from the search key in its
 * BelnoLiaSearchParams; newInstance stores the params in the arguments, and the default params
 * stand in when none are held.
 */
package com.bratavik.lottery.belnolia.views;

import android.os.Bundle;

import com.bratavik.lottery.belnolia.models.BelnoLiaData;
import com.bratavik.lottery.belnolia.models.BelnoLiaSearchParams;
import com.bratavik.lottery.belnolia.requests.BelnoLiaSearchRequest;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

/**
 * 合买搜索结果列表: the schemes whose organizer matches the search key (30431).
 */
public class BelnoLiaSearchContentFragment extends BelnoLiaSchemeListFragment<BelnoLiaSearchParams> {

    public static BelnoLiaSearchContentFragment newInstance(BelnoLiaSearchParams params) {
        BelnoLiaSearchContentFragment fragment = new BelnoLiaSearchContentFragment();
        Bundle arguments = new Bundle();
        // Stored in the arguments bundle, so the key is kept when the system recreates the
        // fragment.
        arguments.putParcelable(REQUEST_PARAMS_KEY, params);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected BelnoLiaSearchParams createDefaultRequestParams() {
        return BelnoLiaSearchParams.getDefaultBelnoLiaSearchParams();
    }

    @Override
    protected BasePagingLotteryRequest<BelnoLiaData, ?> createRequest() {
        // Falls back to the default params when none are held.
        BelnoLiaSearchParams params = requestParams != null ? requestParams : createDefaultRequestParams();
        return BelnoLiaSearchRequest.create().setKey(params.getKey());
    }
}
