/*
 * Fixes the shared mix option list to the HWinLose play type and category, which in the base also
 * brings the fixed multiple of 3 and turns off normal pass types.
 */
package com.bratavik.lottery.betting.sports.jj.mix.option;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class HWinLoseMixOptionList extends MixOptionListBase {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.HWinLose;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.HWinLose;
    }

}
