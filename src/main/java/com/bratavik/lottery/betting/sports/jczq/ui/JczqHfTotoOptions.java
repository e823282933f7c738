/*
 * Partner-app confirm screen for the HfToto category: a PlayTypeFragment bound to the HfToto play
 * type and category, returned by JczqHfTotoFragment.getConfirmActivityClass when
 * AppRuntime.isPartnerApp() is true.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class JczqHfTotoOptions extends PlayTypeFragment {
    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.HfToto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.HfToto;
    }
}
