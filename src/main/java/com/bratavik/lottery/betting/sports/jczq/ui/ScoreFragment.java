/*
 * Sets PlayTypeFragment's play type and betting category to Score, so each row's option dialog and
 * dan labels work on score options only.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

/**
 * 竞彩足球比分投注页面。
 */
public class ScoreFragment extends PlayTypeFragment {

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Score;
    }

}
