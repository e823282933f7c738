/*
 * Win-goals pass screen. Both the play type and the category are WinGoals, so
 * MixPassFragment.openMatchDetail takes its last branch and opens the option dialog offering
 * WinGoals alone; everything else is inherited unchanged.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.mix.base;

import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

/**
 * 竞彩篮球混合投注胜分差过关投注界面。
 */
public class WinGoalsPassFragment extends MixPassFragment {

    public WinGoalsPassFragment() {
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.WinGoals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinGoals;
    }
}
