/*
 * Fixes the shared mix option list to the Goals play type and category; the base keys its option
 * menu by this play type's id, passes it to the match dialog and takes labels from this category.
 */
package com.bratavik.lottery.betting.sports.jj.mix.option;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class GoalsMixOptionList extends MixOptionListBase {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Goals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Goals;
    }

}
