/*
 * Quick-pick entry screen for MuchHappy. It is built from a lottery number and relies on
 * BaseQuickFragment for the Tc11x5 categories. It creates MuchHappyContentFragment pages and
 * reports its lottery type.
 */
package com.bratavik.lottery.betting.digit.quick.fragments;

import android.support.v4.app.Fragment;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.core.LotteryType;

public class MuchHappyQuickFragment extends BaseQuickFragment {

    public static MuchHappyQuickFragment newInstance(Integer lotteryNumber) {
        MuchHappyQuickFragment fragment = new MuchHappyQuickFragment();
        // The lottery number is kept in the argument bundle so it is restored with the fragment.
        fragment.setArguments(createArguments(lotteryNumber));
        return fragment;
    }

    @Override
    protected Fragment createContentFragment(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry entry) {
        return MuchHappyContentFragment.newInstance(category, playType, entry);
    }


    @Override
    protected LotteryType getCategory() {
        return LotteryType.MuchHappy;
    }
}
