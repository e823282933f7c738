/*
 * Provides the Pl3 digit-selection screen, which BaseDigitOptionsFragment drives, and names
 * Pl3PlayTypeFragment as the confirm page it opens.
 */
package com.bratavik.lottery.betting.digit.general.pl3.views;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.BaseDigitOptionsFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class Pl3BetFragment extends BaseDigitOptionsFragment {

    /**
     * Android recreates fragments through a public no-argument constructor, so state travels in
     * the arguments set by newInstance.
     */
    public Pl3BetFragment() {
    }

    public static Pl3BetFragment newInstance(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry entry) {

        Pl3BetFragment fragment = new Pl3BetFragment();
        // A null entry, as passed by Pl3CategoryFragment, starts an empty selection in the base
        // fragment's arguments.
        fragment.setArguments(createArguments(category, playType, entry));
        return fragment;
    }


    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmPageClass() {
        return Pl3PlayTypeFragment.class;
    }
}
