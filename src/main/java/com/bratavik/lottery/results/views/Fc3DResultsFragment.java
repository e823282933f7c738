/*
 * Fc3D detail screen built on BaseDigitResultFragment: it names the lottery type and supplies the
 * shared digit header layout for the base class to show.
 */
package com.bratavik.lottery.results.views;

import android.view.View;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultsResources;

public class Fc3DResultsFragment extends BaseDigitResultFragment {

    public Fc3DResultsFragment() {
        super();
    }

    public static Fc3DResultsFragment create() {
        return new Fc3DResultsFragment();
    }

    @Override
    protected View createHeaderView() {
        // Inflated with a null parent, so the view carries no parent layout params until the
        // caller adds it to a container.
        return View.inflate(getActivity(), ResultsResources.Layout.results_digit_base_header, null);
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Fc3D;
    }
}
