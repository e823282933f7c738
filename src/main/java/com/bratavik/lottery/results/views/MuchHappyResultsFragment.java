/*
 * Gives QuickResultsBaseFragment the MuchHappy lottery type and offers a create factory for new
 * instances.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class MuchHappyResultsFragment extends QuickResultsBaseFragment {

    public static MuchHappyResultsFragment create() {
        return new MuchHappyResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.MuchHappy;
    }
}
