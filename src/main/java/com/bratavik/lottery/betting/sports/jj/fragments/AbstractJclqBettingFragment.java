/*
 * Supplies the Jclq answers that the shared betting-confirm base class asks for: lottery type, the
 * full play-type list, option row height, notice text and which layout features are switched on.
 * Most answers are derived from the subclass's getBettingCategory() or getPlayType(), so a
 * concrete subclass only has to name its category and play type. getPlayTypeShortName adds the
 * match's handicap or total line under the base class's label.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.text.Html;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.constants.JclqTextConstants;
import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.optionviews.OptionViewHelper;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.core.LotteryType;

public abstract class AbstractJclqBettingFragment<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends BaseBettingConfirmFragment<O, SI, S> {
    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Jclq;
    }

    @Override
    protected ISportsPlayType[] getPlayTypes() {
        return JclqPlayType.values();
    }

    @Override
    protected int getOptionContainerHeight() {
        // The height comes back as a small count in whatever unit the base class applies:
        // WinLoseAndHWinLose rows get 2, Single rows 3, every other category 1.
        if (getBettingCategory().equals(JclqBettingCategory.WinLoseAndHWinLose)) {
            return 2;
        }
        if (getBettingCategory().equals(JclqBettingCategory.Single)) {
            return 3;
        }
        return 1;
    }

    @Override
    protected CharSequence getTipsText() {
        return Html.fromHtml(JclqTextConstants.NOTICE_HTML);
    }

    @Override
    protected boolean isBonusOptimizeShown() {
        // Bonus optimization is offered for every category except Single.
        return !getBettingCategory().equals(JclqBettingCategory.Single);
    }

    @Override
    protected boolean isMixBetting() {
        return getPlayType().equals(JclqPlayType.Mix);
    }

    @Override
    protected boolean isSimpleLayout() {
        // Only MinPass and WinGoals use the simple layout; all other categories use the full one.
        return getBettingCategory().equals(JclqBettingCategory.MinPass) || getBettingCategory().equals(JclqBettingCategory.WinGoals);
    }

    @Override
    protected CharSequence getPlayTypeShortName(int playTypeId, SportsBettingSalesDataItem item) {
        CharSequence result = super.getPlayTypeShortName(playTypeId, item);
        // A null base label is returned as is, so no line is appended for play types the base
        // class gives no short name.
        if (result != null) {
            // Handicap play puts the signed line on a second row, e.g. label plus rf 3.5 gives
            // "label\n(+3.5)"; BigSmall puts the unsigned total there, e.g. zf 160.5 gives
            // "label\n(160.5)"; other play types keep the plain label.
            if (JclqPlayType.HWinLose.getId() == playTypeId) {
                return result + "\n(" + OptionViewHelper.formatRf(item.getRf()) + ")";
            }
            if (JclqPlayType.BigSmall.getId() == playTypeId) {
                return result + "\n(" + OptionViewHelper.formatZf(item.getZf()) + ")";
            }

        }
        return result;
    }
}
