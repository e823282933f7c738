/*
 * Results fragment for the Bjdc lottery type, reusing all behaviour of BaseJjResultsFragment.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class BjdcResultsFragment extends BaseJjResultsFragment {

    public static BjdcResultsFragment create() {
        return new BjdcResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Bjdc;
    }
}
