/*
 * Fixes the one-play-type fragment to WinGoals, for both the play type given to the option dialog
 * and the category that names the options.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class WinGoalsFragment extends AbstractPlayTypeFragment {
    @Override
    protected ISportsPlayType getPlayType() {
        // This must agree with getBettingCategory, because dan labels are looked up in the
        // category by this play type's id.
        return JclqPlayType.WinGoals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinGoals;
    }
}
