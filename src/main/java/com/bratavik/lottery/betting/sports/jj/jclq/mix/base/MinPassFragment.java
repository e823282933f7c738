/*
 * Reuses the basketball mixed-pass screen as is; its only override returns
 * JclqBettingCategory.MinPass, which is the same category MixPassFragment already returns.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.mix.base;

import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;

/**
 * 竞彩篮球混合投注最小过关投注界面。
 */
public class MinPassFragment extends MixPassFragment {

    public MinPassFragment() {
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.MinPass;
    }
}
