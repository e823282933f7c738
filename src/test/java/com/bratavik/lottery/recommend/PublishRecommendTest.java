/*
 * Checks publishing a single-match recommendation as expert1. setUp taps a match in the publish
 * list, checks the intent that tap asked for, and then builds the publish screen for match 803
 * itself from NavigationIntents. Tests tap an option, fill the analysis field, click submit and
 * read the new row in the stub store's recommend.items table, indexing by the size taken before
 * submitting. Other tests publish match 9002 and read it back from the match's analysis screen,
 * choose the free option, or submit without a pick.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.classic.phone.app.NavigationIntents;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.views.analysis.AnalysisActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An expert picks a match from the publish list and publishes a single-match recommendation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h1600dp")
public class PublishRecommendTest {
    /**
     * Set by setUp to the publish screen for match 803, and read by the tests to check that it
     * finishes.
     */
    private Activity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        RecommendTestSupport.start("expert1");
        // The publish buttons open the match list; a tapped match asks for its publish screen.
        Activity list = Robolectric.buildActivity(SingleFragmentActivity.class,
                new NavigationIntents().newPublishRecommendIntent(RecommendLotteryType.Jczq)).setup().get();
        RecommendTestSupport.tap(list.getWindow().getDecorView(), "利物浦");
        Intent asked = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("newPublishRecommendMatchIntent", asked.getAction());
        // The args extra carries the lottery type and the match id in a list's string form.
        assertEquals("[Jczq, 803]", asked.getStringExtra("args"));
        // The asked-for intent is not started by Robolectric, so the screen is built from a fresh
        // intent with the same arguments.
        activity = Robolectric.buildActivity(SingleFragmentActivity.class,
                new NavigationIntents().newPublishRecommendMatchIntent(RecommendLotteryType.Jczq, 803)).setup().get();
        root = activity.getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "利物浦");
    }

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    /**
     * The recommendations table the submissions write into, read from the stub store on each call.
     */
    private List<JsonObject> items() throws Exception {
        return RecommendTestSupport.store().table("recommend.items");
    }

    @Test
    public void thePickedOptionAndAnalysisArePublished() throws Exception {
        // The size before submitting is the index the new row will take.
        int before = items().size();
        RecommendTestSupport.tap(root, "主胜 1.4");
        ((EditText) root.findViewById(RecommendResources.Id.recommend_match_content_analysis)).setText("利物浦主场十连胜，埃弗顿客场乏力。");

        root.findViewById(RecommendResources.Id.recommend_publish_submit).performClick();

        // Submitting completes after the click returns, so the test waits for the screen to finish
        // before reading the store.
        RecommendTestSupport.waitFor(activity::isFinishing); // the screen closes and opens the new detail
        JsonObject item = items().get(before);
        // The tapped option is sent as code 3 for matchId 803, with no playType key.
        assertEquals("[{\"matchId\":803,\"code\":3}]", item.get("matches").toString());
        // No fee was tapped, yet the row carries 8.
        assertEquals(8, item.get("fee").getAsInt());
        assertEquals("newRecommendDetailIntent", Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aBoardMatchOfTheExpertsTabIsPublished() throws Exception {
        // A match's 专家 tab asks for the publish screen of its scheduleId; 9002 is on the board only.
        Activity board = Robolectric.buildActivity(SingleFragmentActivity.class,
                new NavigationIntents().newPublishRecommendMatchIntent(RecommendLotteryType.Jczq, 9002)).setup().get();
        View view = board.getWindow().getDecorView();
        RecommendTestSupport.tap(view, "主胜 2.05"); // the 指数 tab's current odds
        JsonObject row = RecommendTestSupport.store().table("footballChanges").stream()
                .filter(r -> r.get("scheduleId").getAsInt() == 9002).findFirst().get();
        // For a start time in the form yyyy-MM-dd HH:mm:ss, characters 5 to 15 give MM-dd HH:mm,
        // which is the form the screen must show.
        assertTrue(RecommendTestSupport.texts(view).containsAll(java.util.Arrays.asList(row.get("startTime").getAsString().substring(5, 16), "[1]", "[2]")));
        ((EditText) view.findViewById(RecommendResources.Id.recommend_match_content_analysis)).setText("皇马主场强势。");

        view.findViewById(RecommendResources.Id.recommend_publish_submit).performClick();

        RecommendTestSupport.waitFor(board::isFinishing);
        // The board publish adds its row at the end, so the last row is read.
        assertEquals("[{\"matchId\":9002,\"code\":3}]", items().get(items().size() - 1).get("matches").toString());
    }

    @Test
    public void anUntitledRecommendationIsListedOnItsMatch() throws Exception {
        // expert1 publishes 9002 with a title, then without one; the match's 专家 tab lists both.
        for (String title : new String[]{"皇马巴萨看平", ""}) {
            Activity board = Robolectric.buildActivity(SingleFragmentActivity.class,
                    new NavigationIntents().newPublishRecommendMatchIntent(RecommendLotteryType.Jczq, 9002)).setup().get();
            View view = board.getWindow().getDecorView();
            RecommendTestSupport.tap(view, "平 3.45");
            ((EditText) view.findViewById(RecommendResources.Id.recommend_match_content_introduce)).setText(title);
            ((EditText) view.findViewById(RecommendResources.Id.recommend_match_content_analysis)).setText("两队实力接近。");
            view.findViewById(RecommendResources.Id.recommend_publish_submit).performClick();
            // Waiting for each screen to finish keeps the second submit from starting while the
            // first is still pending.
            RecommendTestSupport.waitFor(board::isFinishing);
        }

        View list = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9002, 6)).getWindow().getDecorView();
        RecommendTestSupport.waitForText(list, "皇马巴萨看平");
        // With no title, the list shows the match and the picked option with the odds tapped
        // above, 3.45.
        RecommendTestSupport.waitForText(list, "皇马 VS 巴萨 平@3.45"); // the untitled one
    }

    @Test
    public void aFreeRecommendationGoesOutFree() throws Exception {
        int before = items().size();
        RecommendTestSupport.tap(root, "主胜 1.4");
        ((EditText) root.findViewById(RecommendResources.Id.recommend_match_content_analysis)).setText("利物浦主场十连胜。");
        // 免费 is offered once, and checking it unchecks 付费.
        assertEquals(1, java.util.Collections.frequency(RecommendTestSupport.texts(root), "免费"));
        RecommendTestSupport.tap(root, "免费");
        // Checking the free option must leave the fee button unchecked.
        assertTrue(!((android.widget.RadioButton) root.findViewById(RecommendResources.Id.recommend_publish_is_fee)).isChecked());

        root.findViewById(RecommendResources.Id.recommend_publish_submit).performClick();

        RecommendTestSupport.waitFor(activity::isFinishing);
        // The free choice is stored as a fee of 0.
        assertEquals(0, items().get(before).get("fee").getAsInt());
    }

    @Test
    public void withoutAPickNothingIsSent() throws Exception {
        int before = items().size();
        ((EditText) root.findViewById(RecommendResources.Id.recommend_match_content_analysis)).setText("利物浦主场十连胜。");

        root.findViewById(RecommendResources.Id.recommend_publish_submit).performClick();

        // The toast is already there right after the click, before any request could answer.
        assertEquals("请选择推荐选项", ShadowToast.getTextOfLatestToast());
        // This short wait gives any request the click might have started time to reach the store
        // before the count is compared.
        Thread.sleep(200);
        assertEquals(before, items().size());
        // With no pick, the screen stays open.
        assertTrue(!activity.isFinishing());
    }
}
