/*
 * Digit result detail fragment for the DcBall lottery type, with the base digit header layout.
 */
package com.bratavik.lottery.results.views;

import android.view.View;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.R;

public class DcBallDigitFragment extends BaseDigitResultFragment {

    public static DcBallDigitFragment create() {
        return new DcBallDigitFragment();
    }

    @Override
    protected View createHeaderView() {
        // Inflated with no parent, so the base class decides how it is attached.
        return View.inflate(getActivity(), R.layout.results_digit_base_header, null);
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.DcBall;
    }
}
