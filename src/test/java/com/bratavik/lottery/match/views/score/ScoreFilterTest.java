/*
 * Drives the score tab through its two header buttons. The filter button starts a league filter
 * screen for a result, which the test opens itself and whose result it hands back by hand. The
 * more button opens a popup, and choosing a company there changes the odds on the list. Each test
 * starts from the tab that setUp has opened and loaded.
 */
package com.bratavik.lottery.match.views.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.main.views.ScoreFragment;
import com.bratavik.lottery.match.MatchTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The score tab's header buttons on the live list: the match-type filter and the odds company popup. */
@RunWith(RobolectricTestRunner.class)
public class ScoreFilterTest {
    /**
     * The hosted score tab, opened anew in setUp for each test and read by tapHeader and both
     * tests.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
        // Set before the tab is opened, so the value is already in place when the tab is built.
        RecommendSortSettings.getInstance().setLotteryType(RecommendLotteryType.Jczq);
        // The score tab as the main screen hosts it, with its header buttons.
        activity = MatchTestSupport.open("比分", ScoreFragment.class, null);
        // Blocks until the list has loaded a known match, so neither test acts on an empty list.
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "曼城"));
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    private void tapHeader(String description) {
        ArrayList<View> found = new ArrayList<>();
        // The header buttons are found by content description, not by text, so only views whose
        // description contains the given words are collected.
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // If nothing matched, get(0) throws IndexOutOfBoundsException and the test fails at once.
        found.get(0).performClick();
    }

    @Test
    public void filterKeepsOnlyTheChosenLeagues() throws Exception {
        tapHeader("筛选");
        // Robolectric records the started activity instead of launching it, so the filter screen
        // is built here from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity filter = MatchTestSupport.open(SingleFragmentActivity.class, started.intent);
        assertTrue(MatchTestSupport.shows(filter, "英超"));
        // Every league starts selected. With none left, confirming is refused and the filter stays open.
        MatchTestSupport.tap(filter, "反选");
        MatchTestSupport.tap(filter, "确定");
        assertEquals("请至少选择1个联赛", ShadowToast.getTextOfLatestToast());
        // A refused confirm must leave the filter screen running, with no result set.
        assertFalse(filter.isFinishing());
        // Only the Premier League, then confirm.
        MatchTestSupport.tap(filter, "英超");
        MatchTestSupport.tap(filter, "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // Results are not passed back on their own under Robolectric, so the filter's result
        // intent is delivered to the tab for the request that started it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // 皇马 is not in 英超, so it must leave the list while the 英超 match 曼城 stays.
        ApiTestSupport.pump(() -> !MatchTestSupport.shows(activity, "皇马") && MatchTestSupport.shows(activity, "曼城"));
    }

    @Test
    public void oddsPopupShowsTheChosenCompanysOdds() throws Exception {
        // Before any choice, the list shows the default company's odds.
        assertTrue(MatchTestSupport.shows(activity, "1.45"));
        tapHeader("更多");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MatchTestSupport.texts(popup.getContentView());
        MatchTestSupport.tap(popup.getContentView(), "威廉希尔");
        // After 威廉希尔 is chosen, its 1.40 appears, and the check below makes sure the earlier 1.45
        // is gone.
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "1.40"));
        assertFalse(MatchTestSupport.shows(activity, "1.45"));
    }
}
