/*
 * Fixes the shared mix option list to the HfToto play type and category, which the base reads when
 * it builds option menus, opens the match dialog and names options.
 */
package com.bratavik.lottery.betting.sports.jj.mix.option;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class HfTotoMixOptionList extends MixOptionListBase {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.HfToto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.HfToto;
    }
}
