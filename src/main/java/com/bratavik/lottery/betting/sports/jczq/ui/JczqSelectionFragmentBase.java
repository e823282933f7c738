/*
 * Common parent for the Jczq match-list fragments: it fixes the lottery type to Jczq for the
 * generic sports match list and passes its option, item and selection types through unchanged.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.BaseSportsMatchListFragment;
import com.bratavik.lottery.core.LotteryType;

public abstract class JczqSelectionFragmentBase<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends BaseSportsMatchListFragment<O, SI, S> {

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jczq;
    }
}
