/*
 * Opens InformationScoreFragment in the fragment host against the stub server and walks its flows.
 * The rows load, and a goal written into the footballChanges table reaches a running match's row.
 * The league filter refuses an empty choice and then narrows the list. The basketball tab loads
 * its own matches. The filter runs as a separate activity started for result, so the test builds
 * it from the started intent and hands its result back with receiveResult.
 */
package com.bratavik.lottery.match.information2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.attention.AttentionManager;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The information score list: the Jczq matches with their live score, the league filter, the basketball tab. */
@RunWith(RobolectricTestRunner.class)
public class InformationScoreFragmentTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
        // Reminders off: this test reads the rows (the reminders have their own test).
        AttentionManager.getInstance().getSettings().setDefaultRemindTypes(Collections.emptyList());
        AttentionManager.getInstance().getSettings().setRemindTypes(Collections.emptyList());
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void listsTheMatchesAndFiltersByLeague() throws Exception {
        Activity activity = MatchTestSupport.open("比分", InformationScoreFragment.class, null);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "曼城") && MatchTestSupport.shows(activity, "皇马"));
        // A goal in the server's change feed reaches the running match's row.
        MatchTestSupport.change("footballChanges", 9001, "gScore", 1);
        // Advancing the main looper by 500 ms on each round lets delayed main-thread work run, so
        // the change is fetched from the server and drawn. The row then reads 1 - 1.
        ApiTestSupport.pump(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return MatchTestSupport.shows(activity, "1 - 1");
        });

        activity.findViewById(MatchResources.IdRes.information_score_header_filter).performClick();
        // The intent is kept so that the filter's result can later be delivered against the same
        // request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity filter = MatchTestSupport.open(SingleFragmentActivity.class, started.intent);
        // Every league starts selected. With none left, confirming is refused and the filter stays open.
        MatchTestSupport.tap(filter, "反选");
        MatchTestSupport.tap(filter, "确定");
        assertEquals("请至少选择1个联赛", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
        // With only 西甲 chosen, confirming sets RESULT_OK. Once that result is handed over, the
        // list must show 皇马 and drop 曼城.
        MatchTestSupport.tap(filter, "西甲");
        MatchTestSupport.tap(filter, "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "皇马") && !MatchTestSupport.shows(activity, "曼城"));

        // The basketball tab lists the basketball matches.
        MatchTestSupport.tap(activity, "竞篮");
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "湖人"));
        assertTrue(MatchTestSupport.shows(activity, "勇士"));
    }

    @Test
    public void theFootballFilterOffersTheFiveLeagues() throws Exception {
        Activity activity = MatchTestSupport.open("比分", InformationScoreFragment.class, null);
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "曼城"));
        activity.findViewById(MatchResources.IdRes.information_score_header_filter).performClick();
        Activity filter = MatchTestSupport.open(SingleFragmentActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent);
        // The football filter offers a group entry labelled 五大联赛 beside the single leagues.
        assertTrue(MatchTestSupport.shows(filter, "五大联赛"));
    }
}
