/*
 * Shared base for the Jczq confirm pages. It fixes the lottery type and page title. Bonus
 * optimisation, mixed-play status and odds labels all come from the play type and betting category
 * that subclasses supply through getPlayType and getBettingCategory.
 */
package com.bratavik.lottery.betting.sports.jj.jczqbetting;

import android.text.Html;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.SportsConfirmFragment;
import com.bratavik.lottery.betting.sports.constants.JclqTextConstants;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.core.LotteryType;

public abstract class JczqBettingBase<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends SportsConfirmFragment<O, SI, S> {

    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Jczq;
    }

    @Override
    protected CharSequence getPageTitle() {
        return Html.fromHtml(JclqTextConstants.PAGE_TITLE);
    }

    /**
     * Bonus optimisation is offered for every category except Single.
     */
    @Override
    protected boolean supportsBonusOptimize() {
        return !getBettingCategory().equals(JczqBettingCategory.Single);
    }

    @Override
    protected boolean isMixedPlay() {
        return getPlayType().equals(JczqPlayType.Mix);
    }

    /**
     * The category, not the play type, supplies the label, so the same play type id and index can
     * read differently per category; TwoOneBetting overrides this.
     */
    @Override
    protected String getOddsLabel(int playTypeId, int dataIndex) {
        return getBettingCategory().getOptionName(playTypeId, dataIndex);
    }

    @Override
    protected boolean isSingleLayout() {
        return false;
    }
}
