/*
 * Toto14 results page on BaseZcResultsFragment; createDetailFragment returns a
 * Toto14ResultsFragment for the chosen issue.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class Toto14ResultsPage extends BaseZcResultsFragment {

    public Toto14ResultsPage() {
        super();
    }

    public static Toto14ResultsPage create() {
        return new Toto14ResultsPage();
    }

    @Override
    protected Fragment createDetailFragment(final int issueId) {
        final Fragment fragment = Toto14ResultsFragment.create();
        final Bundle arguments = new Bundle();
        // ZcResultsFragment.createRequest reads the issue id back from this key, so the arguments
        // must be set before the fragment starts loading.
        arguments.putInt(Toto14ResultsFragment.ARG_ISSUE_ID, issueId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto14;
    }
}
