/*
 * Partner-app confirm screen for the Goals category: a PlayTypeFragment fixed to the Goals play
 * type and category, returned by JczqGoalsFragment.getConfirmActivityClass when
 * AppRuntime.isPartnerApp() is true.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class JczqGoalsOptions extends PlayTypeFragment {
    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Goals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Goals;
    }
}
