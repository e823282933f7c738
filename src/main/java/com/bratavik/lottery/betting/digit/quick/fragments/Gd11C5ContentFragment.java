/*
 * Options screen for the Gd11C5 lottery. The factory packs the category, play type and entry into
 * the argument bundle through the base class's createArguments. The screen names Gd11C5Panel as
 * its confirm page.
 */
package com.bratavik.lottery.betting.digit.quick.fragments;

import android.os.Bundle;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.BaseDigitOptionsFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class Gd11C5ContentFragment extends BaseDigitOptionsFragment {

    public static Gd11C5ContentFragment newInstance(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry entry) {
        Gd11C5ContentFragment fragment = new Gd11C5ContentFragment();
        Bundle bundle = createArguments(category, playType, entry);
        // The base class reads these arguments back after recreation, so they must be set before
        // the fragment is attached.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmPageClass() {
        return Gd11C5Panel.class;
    }


}
