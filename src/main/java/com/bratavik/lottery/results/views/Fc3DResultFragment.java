package com.bratavik.lottery.results.views;

import android.view.View;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultsResources;

/**
 * Issue detail of the SevenStar page (its only user, SevenStarResultFragment), using the shared
 * digit header layout. Fc3D's own issue detail is Fc3DResultsFragment.
 */
public class Fc3DResultFragment extends BaseDigitResultFragment {

    public static Fc3DResultFragment create() {
        return new Fc3DResultFragment();
    }

    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultsResources.Layout.results_digit_base_header, null);
    }

    @Override
    protected LotteryType getLotteryType() {
        // The issue ids it is given are SevenStar's, so it asks for SevenStar's draw.
        return LotteryType.SevenStar;
    }
}
