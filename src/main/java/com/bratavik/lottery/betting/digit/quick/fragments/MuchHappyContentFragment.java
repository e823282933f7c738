/*
 * Options screen for the MuchHappy lottery. The factory stores the category, play type and entry
 * in the argument bundle via the base class's createArguments. The screen names MuchHappyPanel as
 * the confirm page opened from it.
 */
package com.bratavik.lottery.betting.digit.quick.fragments;

import android.os.Bundle;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.BaseDigitOptionsFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class MuchHappyContentFragment extends BaseDigitOptionsFragment {

    public static MuchHappyContentFragment newInstance(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry entry) {
        MuchHappyContentFragment fragment = new MuchHappyContentFragment();
        Bundle bundle = createArguments(category, playType, entry);
        // Setting the arguments here rather than through a constructor keeps them across
        // recreation.
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmPageClass() {
        return MuchHappyPanel.class;
    }
}
