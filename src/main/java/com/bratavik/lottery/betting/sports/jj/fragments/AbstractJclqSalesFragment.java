/*
 * Fixes the lottery type of the shared match-list fragment to Jclq, leaving the category, play
 * type, option binding and selection type to subclasses such as BigSmallSalesFragment.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.BaseSportsMatchListFragment;
import com.bratavik.lottery.core.LotteryType;

public abstract class AbstractJclqSalesFragment<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends BaseSportsMatchListFragment<O, SI, S> {

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jclq;
    }
}
