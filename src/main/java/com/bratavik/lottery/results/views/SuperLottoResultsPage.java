/*
 * SuperLotto results page on ExpandableDigitResultsFragment; createDetailFragment hands back a
 * SuperLottoResultsFragment for the requested issue id.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class SuperLottoResultsPage extends ExpandableDigitResultsFragment {

    public SuperLottoResultsPage() {
        super();
    }

    public static SuperLottoResultsPage create() {
        return new SuperLottoResultsPage();
    }

    @Override
    protected Fragment createDetailFragment(final int issueId) {
        final Fragment fragment = SuperLottoResultsFragment.create();
        final Bundle arguments = new Bundle();
        // Same literal key that Fc3DResultsPage uses and that ZcResultsFragment.ARG_ISSUE_ID
        // holds.
        arguments.putInt("ISSUE_ID", issueId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.SuperLotto;
    }
}
