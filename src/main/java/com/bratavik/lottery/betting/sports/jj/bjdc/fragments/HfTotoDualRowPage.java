/*
 * Configures the one-option-plus-dan-view row layout for the HfToto play type and betting
 * category. Its option view is bound with HfToto options and labelled with HfToto option names.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class HfTotoDualRowPage extends DualOptionRowPage {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.HfToto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.HfToto;
    }
}
