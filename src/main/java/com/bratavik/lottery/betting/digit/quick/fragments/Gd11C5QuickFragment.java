/*
 * Quick-pick entry screen for Gd11C5. It is created with a lottery number and uses the shared
 * Tc11x5 category handling from BaseQuickFragment. It only builds Gd11C5ContentFragment pages and
 * reports its lottery type.
 */
package com.bratavik.lottery.betting.digit.quick.fragments;

import android.support.v4.app.Fragment;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.core.LotteryType;

public class Gd11C5QuickFragment extends BaseQuickFragment {

    public static Gd11C5QuickFragment newInstance(Integer lotteryNumber) {
        Gd11C5QuickFragment fragment = new Gd11C5QuickFragment();
        // The lottery number travels in the argument bundle so it survives fragment recreation.
        fragment.setArguments(createArguments(lotteryNumber));
        return fragment;
    }

    @Override
    protected Fragment createContentFragment(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry entry) {
        return Gd11C5ContentFragment.newInstance(category, playType, entry);
    }


    @Override
    protected LotteryType getCategory() {
        return LotteryType.Gd11C5;
    }
}
