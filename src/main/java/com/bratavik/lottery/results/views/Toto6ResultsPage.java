/*
 * Toto6 results page on BaseZcResultsFragment; createDetailFragment returns a Toto6ResultsFragment
 * for the chosen issue.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class Toto6ResultsPage extends BaseZcResultsFragment {

    public Toto6ResultsPage() {
        super();
    }

    public static Toto6ResultsPage create() {
        return new Toto6ResultsPage();
    }

    @Override
    protected Fragment createDetailFragment(final int issueId) {
        final Fragment fragment = Toto6ResultsFragment.create();
        final Bundle arguments = new Bundle();
        // ZcResultsFragment.createRequest reads the issue id from this key, so the bundle must be
        // attached before the fragment loads.
        arguments.putInt(Toto6ResultsFragment.ARG_ISSUE_ID, issueId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto6;
    }

}
