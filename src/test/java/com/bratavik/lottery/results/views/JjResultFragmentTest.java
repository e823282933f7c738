/*
 * Runs JjResultFragment inside a Robolectric activity, with MatchTestSupport.start before each
 * test and ApiTestSupport.stop after it. The first test opens the fragment for Jczq and then for
 * Bjdc. For Jczq it checks the latest day's finished matches with their full-time and half-time
 * scores, and for Bjdc it checks the league and list-number cell. The second test opens the date
 * dialog from the header, picks the second date and checks that the list swaps to that day's
 * matches. Each check first waits through ApiTestSupport.pump on a condition, because the data
 * arrives asynchronously.
 */
package com.bratavik.lottery.results.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.results.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Jj lottery's results, opened as the draw-results row opens it: the latest match day's finished matches. */
@RunWith(RobolectricTestRunner.class)
public class JjResultFragmentTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void showsTheFinishedMatchesOfTheLatestDay() throws Exception {
        Activity activity = MatchTestSupport.open(LotteryType.Jczq.getName(), JjResultFragment.class,
                JjResultFragment.createArguments(LotteryType.Jczq.getId()));
        // Waiting for a team name first means the load has finished before the score assertion
        // runs.
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "米兰"));
        // Full-time score with the half-time score.
        assertTrue(MatchTestSupport.shows(activity, "2:2(1:0)"));
        // 北京单场's own list numbers the same match as 北单 does.
        Activity bjdc = MatchTestSupport.open(LotteryType.Bjdc.getName(), JjResultFragment.class,
                JjResultFragment.createArguments(LotteryType.Bjdc.getId()));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(bjdc, "米兰"));
        // On failure the message lists every shown text; the expected cell is the league name over
        // the list number, here 4.
        assertTrue(MatchTestSupport.texts(bjdc).toString(), MatchTestSupport.shows(bjdc, "意甲\n4"));
    }

    @Test
    public void datePickerShowsAnotherDaysMatches() throws Exception {
        android.support.v4.app.FragmentActivity activity = MatchTestSupport.open(LotteryType.Jczq.getName(), JjResultFragment.class,
                JjResultFragment.createArguments(LotteryType.Jczq.getId()));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "米兰"));
        activity.findViewById(R.id.result_header_date).performClick();
        // The dialog is added under its tag asynchronously, so the test waits until the fragment
        // manager can find it before casting.
        ApiTestSupport.pump(() -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_FILTER") != null);
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_FILTER");
        // The dates come newest first; the second is the earlier match day.
        java.util.List<String> dates = new java.util.ArrayList<>();
        // The options live in the dialog's own window, so the search starts at that window's decor
        // view, not the activity's.
        View root = dialog.getDialog().getWindow().getDecorView();
        collectOptions(root, dates);
        // Exactly two match days are offered; index 1 is the earlier one.
        assertEquals(2, dates.size());
        View option = MatchTestSupport.find(root, dates.get(1));
        // The option's text view itself has no listener, so the loop climbs through parents until
        // it reaches the clickable row.
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "利物浦"));
        // The earlier day's list replaces the latest day's rather than adding to it.
        assertFalse(MatchTestSupport.shows(activity, "米兰"));
    }

    /**
     * Walks the view tree depth-first and appends the text of each view carrying the option-name
     * id, so names come in child order. A matching view's children are not visited, and leaf views
     * without that id are ignored.
     */
    private static void collectOptions(View view, java.util.List<String> names) {
        if (view.getId() == com.bratavik.android.ui.R.id.bratavik_ui_dialog_single_selection_sliding_popup_option_name) {
            names.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectOptions(((android.view.ViewGroup) view).getChildAt(i), names);
            }
        }
    }
}
