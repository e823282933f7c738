/*
 * Opens the guess home tab the way the main screen hosts it, after answering the app's version
 * request. It checks what the tab lists: hot prizes, football matches, basketball matches after a
 * tab switch, each match's analysis page and the league filter. The lists load from the server
 * after the page is built, so pump polls GuessScreens.shows until each expected text appears.
 */
package com.bratavik.lottery.guess;

import static com.bratavik.lottery.core.ApiTestSupport.pump;
import static com.bratavik.lottery.guess.GuessScreens.shows;
import static com.bratavik.lottery.guess.GuessScreens.contains;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.guess.views.GuessMainFragment;
import com.bratavik.lottery.core.requests.VersionRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The guess home tab: its config from the server and the football match list. */
@RunWith(RobolectricTestRunner.class)
public class GuessHomeTest {

    @Before
    public void setUp() throws Exception {
        GuessScreens.startLoggedIn();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /** The guess tab's page, as the main screen hosts it, once the app's version check is answered. */
    private static Activity openHome() throws Exception {
        // Blocks on the request's body observable, so its answer is in before the page is built.
        ApiTestSupport.await(VersionRequest.create().asBodyObservable());
        Intent intent = SingleFragmentActivity.newIntent("竞猜", false, false, false, GuessMainFragment.class, null);
        return Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void homeShowsHotPrizesAndTodaysMatches() throws Exception {
        Activity home = openHome();
        pump(() -> shows(home, "热门奖品") && shows(home, "曼联"));
        assertTrue(shows(home, "10元话费"));
        // The basketball tab lists basketball matches instead.
        home.findViewById(R.id.lottery_guess_toolbar_tab_basketball).performClick();
        pump(() -> shows(home, "湖人") && !shows(home, "曼联"));
    }

    @Test
    public void eachMatchOpensItsOwnAnalysis() throws Exception {
        Activity home = openHome();
        pump(() -> shows(home, "曼联"));
        // Every view with the match info container id, gathered in tree order.
        java.util.List<View> rows = new java.util.ArrayList<>();
        GuessScreens.collect(home.getWindow().getDecorView(), R.id.lottery_guess_match_info_container, rows);
        // At least two rows are needed for the loop to show that different matches open different
        // analyses.
        assertTrue(rows.size() >= 2);
        for (View row : rows) {
            // Each click starts its own activity; the next started Intent is taken in the same
            // pass, so each analysis comes from its own row's click.
            row.performClick();
            // Its own analysis (the score board's and the betting page's id), under the league and kick-off the list shows.
            String team = ((TextView) row.findViewById(R.id.lottery_guess_match_item_home_team)).getText().toString();
            // The analysis must show the same top and middle texts as the row, joined by one
            // space.
            String header = ((TextView) row.findViewById(R.id.lottery_guess_match_info_top)).getText() + " "
                    + ((TextView) row.findViewById(R.id.lottery_guess_match_info_mid)).getText();
            Activity analysis = com.bratavik.lottery.match.MatchTestSupport.open(
                    com.bratavik.lottery.match.views.analysis.AnalysisActivity.class, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
            pump(() -> shows(analysis, team) && shows(analysis, header));
        }
    }

    @Test
    public void leagueFilterOpensWithTheListsLeagues() throws Exception {
        Activity home = openHome();
        pump(() -> shows(home, "曼联"));
        home.findViewById(R.id.lottery_guess_toolbar_tab_filter).performClick();
        // The filter is started for a result, so its Intent comes from
        // getNextStartedActivityForResult and not getNextStartedActivity.
        Intent filter = org.robolectric.Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        Activity leagues = Robolectric.buildActivity(SingleFragmentActivity.class, filter).setup().get();
        // The filter page must list leagues from the home's matches, here 英超 and 德甲.
        pump(() -> shows(leagues, "英超") && shows(leagues, "德甲"));
    }
}
