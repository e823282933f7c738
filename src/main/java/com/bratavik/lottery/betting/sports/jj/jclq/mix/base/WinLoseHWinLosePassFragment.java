/*
 * Changes only the category to WinLoseAndHWinLose, which makes openMatchDetail offer WinLose and
 * HWinLose in the dialog; the play type stays Mix.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.mix.base;

import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;

/**
 * 竞彩篮球混合投注胜负-让分胜负过关投注界面。
 */
public class WinLoseHWinLosePassFragment extends MixPassFragment {

    public WinLoseHWinLosePassFragment() {
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinLoseAndHWinLose;
    }
}
