/*
 * Seeds the stub API server with one recommendation on match 9001, opens that match's analysis
 * screen and waits for the recommendation's title to appear. MatchTestSupport.start runs before
 * the test and ApiTestSupport.stop after it. The seeding request is awaited before the extra row
 * is written, so expert1 can be looked up in the store and the new row is added to tables that are
 * already filled.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.views.analysis.AnalysisActivity;
import com.bratavik.lottery.recommend.requests.RecommendRequest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stubs.api.ApiServer;

/** The experts' tab of a match's analysis screen lists the recommendations on that match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2600dp")
public class MatchAnalysesTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void expertsTabListsTheMatchsRecommendations() throws Exception {
        ApiTestSupport.await(RecommendRequest.create(null).asBodyObservable()); // seeds the experts and their recommendations
        JsonObject item = new JsonObject();
        item.addProperty("id", 9101);
        // findUser can only resolve expert1 after the awaited request has seeded the experts; the
        // row takes that user's id.
        item.addProperty("userId", ApiServer.store().findUser("expert1").id);
        item.addProperty("sportsType", 1);
        // The matchId 9001 here is the same id passed to the analysis intent below, which ties the
        // row to the screen being opened.
        item.add("matches", new com.google.gson.JsonParser().parse("[{\"matchId\":9001,\"code\":3}]"));
        item.addProperty("titleText", "曼城稳胜");
        item.addProperty("analysisContent", "曼城主场强势。");
        item.addProperty("fee", 0);
        item.addProperty("publishTime", "2026-12-16 09:00:00");
        ApiServer.store().table("recommend.items").add(item);

        Activity activity = MatchTestSupport.open(AnalysisActivity.class,
                AnalysisActivity.newIntent(SportType.Football, LotteryType.Jczq.getId(), 9001, 6));
        View root = activity.getWindow().getDecorView();
        // This polls until the title appears instead of asserting once, because the list fills in
        // after the activity is built.
        RecommendTestSupport.waitForText(root, "曼城稳胜");
        assertEquals(Collections.emptyList(), RecommendTestSupport.titles(root)); // none on other matches
    }
}
