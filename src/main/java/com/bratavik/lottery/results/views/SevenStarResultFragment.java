/*
 * Expandable SevenStar draw list in which each row opens an Fc3DResultFragment detail for that
 * row's issue.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class SevenStarResultFragment extends ExpandableDigitResultsFragment {

    public static SevenStarResultFragment create() {
        return new SevenStarResultFragment();
    }

    @Override
    protected Fragment createDetailFragment(int issueId) {
        // The detail fragment reads its issue in createRequest from ISSUE_ID_KEY, so the id must
        // be set here before that fragment loads.
        Fragment fragment = Fc3DResultFragment.create();
        Bundle arguments = new Bundle();
        arguments.putInt(BaseDigitResultFragment.ISSUE_ID_KEY, issueId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.SevenStar;
    }
}
