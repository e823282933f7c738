/*
 * Expandable digit results list for DcBall whose detail pages are DcBallDigitFragment instances,
 * each given its issue through the ISSUE_ID argument.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class DcBallResultsPagerFragment extends ExpandableDigitResultsFragment {


    public static DcBallResultsPagerFragment create() {
        return new DcBallResultsPagerFragment();
    }

    @Override
    protected Fragment createDetailFragment(int issueId) {

        // A new fragment is built on each call, so every issue gets its own instance.
        Fragment fragment = DcBallDigitFragment.create();

        Bundle args = new Bundle();
        args.putInt("ISSUE_ID", issueId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.DcBall;
    }
}
