/*
 * Shared base for Jczq betting confirmation fragments. It fixes the lottery type and the play type
 * list, and derives layout and feature switches from the category and play type that subclasses
 * supply through getBettingCategory and getPlayType. Every category check uses equals against
 * JczqBettingCategory constants, so a category that is not named falls to the default branch. The
 * handicap play type gets its short label extended with the match's handicap value.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.text.Html;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.constants.JclqTextConstants;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.core.LotteryType;

public abstract class JczqBettingFragmentBase<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends BaseBettingConfirmFragment<O, SI, S> {

    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Jczq;
    }

    @Override
    protected int getOptionContainerHeight() {
        // Only Toto and Single get their own value; MinPass, TwoOne, HfToto, Goals, Score and any
        // other category return 1.
        if (getBettingCategory().equals(JczqBettingCategory.Toto)) {
            return 2;

        } else if (getBettingCategory().equals(JczqBettingCategory.Single)) {
            return 3;

        } else {
            return 1;
        }
    }

    @Override
    protected ISportsPlayType[] getPlayTypes() {
        return JczqPlayType.values();
    }

    @Override
    protected CharSequence getTipsText() {
        return Html.fromHtml(JclqTextConstants.DESCRIPTION_HTML);
    }

    @Override
    protected boolean isBonusOptimizeShown() {
        // Bonus optimisation is offered for every category except Single.
        return !getBettingCategory().equals(JczqBettingCategory.Single);
    }

    @Override
    protected boolean isMixBetting() {
        return getPlayType().equals(JczqPlayType.Mix);
    }

    @Override
    protected boolean isSimpleLayout() {
        return getBettingCategory().equals(JczqBettingCategory.MinPass) || getBettingCategory().equals(JczqBettingCategory.HfToto) || getBettingCategory().equals(JczqBettingCategory.Score);
    }

    @Override
    protected CharSequence getPlayTypeShortName(int playTypeId, SportsBettingSalesDataItem item){

        // The inherited label is extended only when it is non-null and the id is the handicap play
        // type's. For example, a base label plus a newline plus HandicapFormatter's rendering of
        // item.getRf() gives a two-line label, while a null base label stays null.
        CharSequence shortName = super.getPlayTypeShortName(playTypeId, item);
        if(shortName != null && JczqPlayType.HToto.getId() == playTypeId){
            shortName = shortName + "\n" + HandicapFormatter.format(item.getRf());
        }

        return shortName;
    }
}
