/*
 * Provides the SuperLotto selection screen as a two-selection digit fragment. It fixes the
 * random-pick counts and the minimum and maximum pick counts for each selection, along with three
 * filter types, and opens SuperLottoPlayTypeFragment to confirm. With no explicit constructor, the
 * class has the implicit public no-argument constructor that fragment recreation uses.
 */
package com.bratavik.lottery.betting.digit.general.superlotto.views;

import com.bratavik.lottery.betting.digit.defines.FilterType;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.BaseDigitOptionsFragment;
import com.bratavik.lottery.betting.digit.views.DigitTwoSelectionFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class SuperLottoBetFragment extends DigitTwoSelectionFragment {

    @Override
    protected int getFirstRandomCount() {

        // The first selection's random count is 22, higher than its maximum pick count of 16
        // returned below.
        return 22;
    }

    @Override
    protected int getSecondRandomCount() {

        return 12;
    }

    @Override
    protected int getFirstMinCount() {

        // The first selection's minimum is 5 and its maximum is 16.
        return 5;
    }

    @Override
    protected int getFirstMaxCount() {

        return 16;
    }

    @Override
    protected int getSecondMinCount() {

        // The second selection's minimum is 2 and its maximum is 8.
        return 2;
    }

    @Override
    protected int getSecondMaxCount() {

        return 8;
    }

    @Override
    protected FilterType[] getFilterTypes() {

        // These filters are returned in this order: F5_4, F5_3, F4_4.
        return new FilterType[]{
                FilterType.F5_4,
                FilterType.F5_3,
                FilterType.F4_4
        };
    }

    public static SuperLottoBetFragment newInstance(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry entry) {

        SuperLottoBetFragment fragment = new SuperLottoBetFragment();
        // This calls the base class's createArguments directly, so the same argument layout as the
        // Pl3 screen is used.
        fragment.setArguments(BaseDigitOptionsFragment.createArguments(category, playType, entry));
        return fragment;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmPageClass() {
        return SuperLottoPlayTypeFragment.class;
    }
}
