/*
 * Plugs the HappyPoker3 lottery type into QuickResultsBaseFragment, which does the loading and
 * drawing; create() returns a fresh instance with no arguments bundle.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class HappyPoker3ResultsFragment extends QuickResultsBaseFragment {

    public HappyPoker3ResultsFragment() {
        super();
    }

    public static HappyPoker3ResultsFragment create() {
        return new HappyPoker3ResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.HappyPoker3;
    }

}
