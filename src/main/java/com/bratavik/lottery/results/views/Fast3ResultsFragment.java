/*
 * Supplies the Fast3 lottery type to QuickResultsBaseFragment, which does the loading and drawing;
 * create() just calls the no-argument constructor.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class Fast3ResultsFragment extends QuickResultsBaseFragment {

    public Fast3ResultsFragment() {
        super();
    }

    public static Fast3ResultsFragment create() {
        return new Fast3ResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Fast3;
    }

}
