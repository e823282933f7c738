/*
 * List fragment whose request is built from a BelnoLiaQueryParams: newInstance puts the params in
 * the arguments, and createRequest copies each field into a BelnoLiaQueryRequest, falling back to
 * the default params when none are held.
 */
package com.bratavik.lottery.belnolia.views;

import android.os.Bundle;

import com.bratavik.lottery.belnolia.models.BelnoLiaData;
import com.bratavik.lottery.belnolia.models.BelnoLiaQueryParams;
import com.bratavik.lottery.belnolia.requests.BelnoLiaQueryRequest;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

/**
 * 合买大厅的方案列表: the schemes of the hall's category, order and filter (30401).
 */
public class BelnoLiaQueryContentFragment extends BelnoLiaSchemeListFragment<BelnoLiaQueryParams> {

    public static BelnoLiaQueryContentFragment newInstance(BelnoLiaQueryParams params) {
        BelnoLiaQueryContentFragment fragment = new BelnoLiaQueryContentFragment();
        // The params travel in the arguments bundle, so they are kept when the system recreates
        // the fragment.
        Bundle arguments = new Bundle();
        arguments.putParcelable(REQUEST_PARAMS_KEY, params);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected BelnoLiaQueryParams createDefaultRequestParams() {
        return BelnoLiaQueryParams.getDefaultBelnoLiaQueryParams();
    }

    @Override
    protected BasePagingLotteryRequest<BelnoLiaData, ?> createRequest() {
        // Falls back to the defaults when no params are held.
        BelnoLiaQueryParams params = requestParams != null ? requestParams : createDefaultRequestParams();
        // A missing lottery or play type is sent as a null id, not the default type.
        return BelnoLiaQueryRequest.create()
                .setRecommend(params.isRecommend())
                .setLotteryType(params.getLotteryType() == null ? null : params.getLotteryType().getId())
                .setPlayType(params.getPlayType() == null ? null : params.getPlayType().getId())
                .setOrderType(params.getOrderType())
                .setReverse(params.isReverse())
                .setFilter(params.getFilterValues());
    }
}
