/*
 * Fixes the shared mix option list to the Toto play type and category; TotoMixPanel returns this
 * class for confirmation whenever the app is not the alternate edition.
 */
package com.bratavik.lottery.betting.sports.jj.mix.option;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class TotoMixOptionList extends MixOptionListBase {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Toto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Toto;
    }
}
