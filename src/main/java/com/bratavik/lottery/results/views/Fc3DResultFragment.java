package com.bratavik.lottery.results.views;

import android.view.View;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultsResources;

/**
 * Result detail screen for Fc3D, using the shared digit header layout.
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
        return LotteryType.Fc3D;
    }
}
