/*
 * Plugs the Gd11C5 lottery type into QuickResultsBaseFragment, which does the rest; create()
 * returns a new instance with no arguments set.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class Gd11C5ResultsFragment extends QuickResultsBaseFragment {

    public Gd11C5ResultsFragment() {
        super();
    }

    public static Gd11C5ResultsFragment create() {
        return new Gd11C5ResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Gd11C5;
    }
}
