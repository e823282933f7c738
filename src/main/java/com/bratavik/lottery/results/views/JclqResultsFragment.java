/*
 * Plugs the Jclq lottery type into BaseJjResultsFragment, which does the loading and drawing;
 * create() returns a new instance with no arguments.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class JclqResultsFragment extends BaseJjResultsFragment {

    public JclqResultsFragment() {
        super();
    }

    public static JclqResultsFragment create() {
        return new JclqResultsFragment();
    }


    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jclq;
    }

}
