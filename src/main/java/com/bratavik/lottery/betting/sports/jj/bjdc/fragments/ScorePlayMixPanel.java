/*
 * Binds the row-based page it extends to the Score play type and Score betting category; both
 * overrides return fixed constants, so every instance describes the same play.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class ScorePlayMixPanel extends DualOptionRowPage {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Score;
    }

}
