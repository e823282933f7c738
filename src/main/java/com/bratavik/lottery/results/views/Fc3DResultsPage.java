/*
 * Fc3D results page on ExpandableDigitResultsFragment; for each issue it asks for,
 * createDetailFragment returns an Fc3DResultsFragment with that issue id in its arguments bundle.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class Fc3DResultsPage extends ExpandableDigitResultsFragment {

    public Fc3DResultsPage() {
        super();
    }

    public static Fc3DResultsPage create() {
        return new Fc3DResultsPage();
    }

    @Override
    protected Fragment createDetailFragment(final int issueId) {
        final Fragment fragment = Fc3DResultsFragment.create();
        final Bundle arguments = new Bundle();
        // The literal key is the same string as ZcResultsFragment.ARG_ISSUE_ID, which the Goal4
        // and Toto pages use by name.
        arguments.putInt("ISSUE_ID", issueId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Fc3D;
    }
}
