/*
 * Fixes the shared mix option list to the Score play type and category; ScorePlayMixScreen returns
 * this class for confirmation outside the alternate edition.
 */
package com.bratavik.lottery.betting.sports.jj.mix.option;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class ScoreMixOptionList extends MixOptionListBase {
    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Score;
    }
}
