/*
 * Plugs the JcRank lottery type into BaseJjResultsFragment, which does the loading and drawing;
 * create() returns a new instance with no arguments.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class JcRankResultsFragment extends BaseJjResultsFragment {

    public JcRankResultsFragment() {
        super();
    }

    public static JcRankResultsFragment create() {
        return new JcRankResultsFragment();
    }


    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.JcRank;
    }

}
