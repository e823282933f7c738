/*
 * Hosts the SuperLotto betting categories on DigitEvents. It lists every SuperLottoPlayType,
 * starts on Main, enables filters and disables chase, and builds a SuperLottoBetFragment only for
 * Main. It relies on the implicit public no-argument constructor, and newInstance stores the chase
 * issue count as the only argument.
 */
package com.bratavik.lottery.betting.digit.general.superlotto.views;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.general.superlotto.models.SuperLottoPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.views.DigitEvents;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public class SuperLottoCategoryFragment extends DigitEvents {

    /**
     * This list is built once from all enum constants and is shared by getCategories and
     * createOptionsFragment.
     */
    private final static ItemList<SuperLottoPlayType> playTypes = ItemList.of(SuperLottoPlayType.values());

    public static SuperLottoCategoryFragment newInstance(Integer chaseIssueCount) {
        SuperLottoCategoryFragment fragment = new SuperLottoCategoryFragment();
        fragment.setArguments(DigitEvents.createArguments(chaseIssueCount));

        return fragment;
    }

    @Override
    protected ItemList getCategories() {

        return playTypes;
    }

    @Override
    protected IDigitBettingCategory getDefaultCategory() {

        return SuperLottoPlayType.Main;
    }

    @Override
    protected boolean isChaseEnabled() {

        // Chase is disabled at the category level, while SuperLottoPlayTypeFragment reports chase
        // as supported.
        return false;
    }

    @Override
    protected boolean isFilterEnabled() {

        return true;
    }

    @Override
    protected boolean isBelnoLiaEnabled() {

        return true;
    }

    @Override
    protected Fragment createOptionsFragment(final IDigitBettingCategory category) {

        // The match compares ids, so the category only has to carry the same id as one of the
        // constants.
        SuperLottoPlayType playType = playTypes.find(new Func1<SuperLottoPlayType, Boolean>() {
            @Override
            public Boolean call(SuperLottoPlayType superLottoPlayType) {

                return superLottoPlayType.getId() == category.getId();
            }
        });

        Fragment f;

        // Only Main has an options screen. Any other play type reaches the default branch and
        // throws a RuntimeException.
        switch (playType) {
            case Main:

                // A null entry starts the selection empty.
                f = SuperLottoBetFragment.newInstance(category, playType, null);
                break;
            default:

                throw new RuntimeException("投注分类不正确.");
        }

        return f;
    }

    @Override
    protected LotteryType getCategory() {

        return LotteryType.SuperLotto;
    }
}
