package com.bratavik.lottery.match.views.score;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.api.ApiServer;

/** A signed-in user's Jczq scheme, opened as the scheme records open it: its matches and their live score. */
@RunWith(RobolectricTestRunner.class)
public class SchemeScoreActivityTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
        // Goal reminders off: this test reads the score (the reminders have their own test).
        AttentionManager.getInstance().getSettings().setDefaultRemindTypes(Collections.emptyList());
    }

    private static void signIn() {
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /** A scheme as the betting stand-in keeps a bought one: its picks name the betting matches by matchId. */
    private static int buyScheme(int... matchIds) {
        JsonArray contents = new JsonArray();
        for (int matchId : matchIds) {
            JsonObject content = new JsonObject();
            content.addProperty("matchId", matchId);
            content.addProperty("content", "3");
            contents.add(content);
        }
        JsonObject scheme = new JsonObject();
        scheme.addProperty("lotteryType", 10011);
        scheme.add("contents", contents);
        JsonObject order = new JsonObject();
        order.addProperty("userId", ApiServer.store().findUser("demo1").id);
        order.addProperty("schemeId", 7001);
        order.addProperty("name", "竞彩足球自购");
        order.addProperty("moneyText", "2元");
        order.add("scheme", scheme);
        ApiServer.store().table("orders").add(order);
        return 7001;
    }

    @Test
    public void showsTheSchemesMatchesAndTheirGoals() throws Exception {
        // Matches 1002 (皇马-巴萨) and 1001 (曼联-切尔西) are on the score board, not started yet.
        signIn();
        int schemeId = buyScheme(1002, 1001);
        Activity activity = MatchTestSupport.open(SchemeScoreActivity.class, SchemeScoreActivity.createIntent(schemeId));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "皇马"));
        assertTrue(MatchTestSupport.shows(activity, "方案直播"));
        assertTrue(MatchTestSupport.shows(activity, "曼联"));

        // 皇马-巴萨 kicks off and scores: the screen polls the feed and shows the new score.
        MatchTestSupport.change("footballChanges", 9002, "state", 1);
        MatchTestSupport.change("footballChanges", 9002, "hScore", 2);
        ApiTestSupport.pump(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            List<String> texts = MatchTestSupport.texts(activity);
            return "2".equals(texts.get(texts.indexOf("皇马") + 1));
        });
    }

    @Test
    public void signedOutUserIsAskedToSignIn() throws Exception {
        Activity activity = MatchTestSupport.open(SchemeScoreActivity.class, SchemeScoreActivity.createIntent(7001));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "登录"));
        assertFalse(MatchTestSupport.shows(activity, "方案详情"));
    }
}
