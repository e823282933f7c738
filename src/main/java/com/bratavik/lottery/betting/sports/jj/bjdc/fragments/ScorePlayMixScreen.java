/*
 * Provides a single-option page fixed to the Score play type and category, created through a
 * static factory. It also picks which BettingConfirmFragment subtype is returned for confirmation,
 * depending on the app edition.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.mix.option.ScoreMixOptionList;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppRuntime;

public class ScorePlayMixScreen extends SingleOptionPage {

    public static ScorePlayMixScreen create() {
        return new ScorePlayMixScreen();
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Score;
    }

    /**
     * The edition is checked on each call. The alternate edition gets ScorePlayMixPanel and any
     * other edition gets ScoreMixOptionList, while the play settings stay the same.
     */
    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        if (AppRuntime.isAlternateEdition()) {
            return ScorePlayMixPanel.class;
        }
        return ScoreMixOptionList.class;
    }
}
