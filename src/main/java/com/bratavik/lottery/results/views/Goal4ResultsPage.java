/*
 * Goal4 results page on BaseZcResultsFragment; createDetailFragment returns a Goal4ResultsFragment
 * for the chosen issue.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class Goal4ResultsPage extends BaseZcResultsFragment {

    public Goal4ResultsPage() {
        super();
    }

    public static Goal4ResultsPage create() {
        return new Goal4ResultsPage();
    }

    @Override
    protected Fragment createDetailFragment(final int issueId) {
        final Fragment fragment = Goal4ResultsFragment.create();
        final Bundle arguments = new Bundle();
        // ZcResultsFragment.createRequest reads this key from getArguments(), so the bundle must
        // be attached before the detail fragment loads.
        arguments.putInt(Goal4ResultsFragment.ARG_ISSUE_ID, issueId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Goal4;
    }
}
