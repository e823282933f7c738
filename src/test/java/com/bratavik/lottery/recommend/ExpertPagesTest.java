/*
 * Opens pages of the recommend module, namely rankings, an expert's home page in two builds, pass
 * recommendations, my recommendations and the follower list, each in a tall window against the
 * recommend store. There is no setUp: each test starts the support itself with the account it
 * needs, so one test can start with no user, and tearDown stops it. Tests seed store tables where
 * needed before opening a page, wait for a text to appear, then check texts, titles, started
 * intents or stored rows.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.views.FollowerListFragment;
import com.bratavik.lottery.recommend.views.RecommendRankingMainFragment;
import com.bratavik.lottery.recommend.views.UserHomeFragment2;
import com.bratavik.lottery.recommend.views.mine.RecommendMineFragment;
import com.bratavik.lottery.recommend.views.mine.UserMainFragment;
import com.bratavik.lottery.recommend.views.pass.RecommendPassMainFragment;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Rankings, an expert's home page, pass recommendations, my recommendations and my followers with their chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2600dp")
public class ExpertPagesTest {

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    @Test
    public void rankingListsExpertsByHitRate() throws Exception {
        RecommendTestSupport.start("demo1");
        View root = RecommendTestSupport.open(RecommendRankingMainFragment.class,
                RecommendRankingMainFragment.createArguments(RecommendLotteryType.Jczq, RecommendRankingType.HIT.getId())).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "station1");
        List<String> texts = RecommendTestSupport.texts(root);
        // Same order as the expert list, expert2 then expert1 then station1; the row text gives
        // hits out of the last three with the rate, 2 of 3 showing as 66%.
        assertTrue(texts.indexOf("expert2") < texts.indexOf("expert1") && texts.indexOf("expert1") < texts.indexOf("station1"));
        assertTrue(texts.contains("近3中2　命中率:66%"));
    }

    @Test
    public void rankingAskedFirstListsTheExperts() throws Exception {
        RecommendTestSupport.start(null); // no list call has seeded the experts before the ranking asks
        View root = RecommendTestSupport.open(RecommendRankingMainFragment.class,
                RecommendRankingMainFragment.createArguments(RecommendLotteryType.Jczq, RecommendRankingType.HIT.getId())).getWindow().getDecorView();
        // The ranking must list expert1 even though no list call has run before it.
        RecommendTestSupport.waitForText(root, "expert1");
    }

    @Test
    public void homePageShowsTheExpertAndFollows() throws Exception {
        RecommendTestSupport.start("demo1");
        int expert = RecommendTestSupport.store().findUser("expert1").id;
        View root = RecommendTestSupport.open(UserHomeFragment2.class,
                UserHomeFragment2.createArguments(RecommendLotteryType.Jczq, null, expert)).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "expert1");
        RecommendTestSupport.waitForText(root, "阿森纳主场不败"); // the list below the header is laid out
        // The expert's home page lists these three titles in this order.
        assertEquals(java.util.Arrays.asList("二串一稳健", "巴萨稳胆", "阿森纳主场不败"), RecommendTestSupport.titles(root));
        // Following flips the button to 取消关注 and writes a recommend.follows row carrying this
        // expert's id.
        RecommendTestSupport.tap(root, "+ 关注");
        RecommendTestSupport.waitForText(root, "取消关注");
        assertEquals(expert, RecommendTestSupport.store().table("recommend.follows").get(0).get("expertId").getAsInt());
    }

    @Test
    public void shortBioOnSeveralLinesShowsWhole() throws Exception {
        RecommendTestSupport.start("demo1");
        int expert = RecommendTestSupport.store().findUser("expert1").id;
        // The bio is changed in the store before the page opens, with two line breaks in it; the
        // page must show all three lines after the 简介： label.
        for (com.google.gson.JsonObject row : RecommendTestSupport.store().table("recommend.experts")) {
            if (row.get("userId").getAsInt() == expert) {
                row.addProperty("bio", "足球\n篮\n十年");
            }
        }
        View root = RecommendTestSupport.open(UserHomeFragment2.class,
                UserHomeFragment2.createArguments(RecommendLotteryType.Jczq, null, expert)).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "expert1");
        RecommendTestSupport.waitFor(() -> RecommendTestSupport.texts(root).stream().anyMatch(t -> t.startsWith("简介：足球\n篮\n十年")));
    }

    @Test
    public void passListShowsPassRecommendations() throws Exception {
        RecommendTestSupport.start("demo1");
        View root = RecommendTestSupport.open(RecommendPassMainFragment.class,
                RecommendPassMainFragment.newArguments(RecommendLotteryType.Jczq, null, null)).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "二串一稳健");
        // Comparing as a set lets the title appear more than once while ruling out any other
        // title.
        assertEquals(Collections.singleton("二串一稳健"), new HashSet<>(RecommendTestSupport.titles(root)));
    }

    @Test
    public void myRecommendationsShowWhatIPublished() throws Exception {
        RecommendTestSupport.start("expert2");
        View root = RecommendTestSupport.open(RecommendMineFragment.class,
                RecommendMineFragment.createArguments(RecommendLotteryType.Jczq, null, MineMainType.PUBLISH.getId())).getWindow().getDecorView();
        // The wait is for a text on the page; after it, 默西塞德德比看平 must be the only title listed.
        RecommendTestSupport.waitForText(root, "米兰主胜");
        assertEquals(Collections.singletonList("默西塞德德比看平"), RecommendTestSupport.titles(root));
    }

    @Test
    public void plainUserOpensMyRecommendationsOnWhatHeBought() throws Exception {
        RecommendTestSupport.start("demo1");
        // A recommend.paid row marks recommendation 9003 as bought by demo1; opened with no tab
        // named, the page must show the bought recommendation, whose title the wait looks for.
        com.google.gson.JsonObject paid = new com.google.gson.JsonObject();
        paid.addProperty("userId", RecommendTestSupport.store().findUser("demo1").id);
        paid.addProperty("recommendId", 9003);
        RecommendTestSupport.store().table("recommend.paid").add(paid);
        // As the mine tab's 我的推荐 opens it (newMineRecommendIntent(null, null, null)): no tab named.
        View root = RecommendTestSupport.open(RecommendMineFragment.class,
                RecommendMineFragment.createArguments(null, null, null)).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "默西塞德德比看平");
    }

    @Test
    public void recommendBuildHomePageShowsTheExpert() throws Exception {
        RecommendTestSupport.start("demo1");
        int expert = RecommendTestSupport.store().findUser("expert1").id;
        // As the 推荐版 build opens a user's home (newUserHomeIntent).
        View root = RecommendTestSupport.open(UserMainFragment.class,
                UserMainFragment.buildArguments(RecommendLotteryType.Jczq, expert)).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "expert1");
        // Statistics it cannot lay out in its two rows of three hide that part.
        RecommendTestSupport.waitFor(() -> root.findViewById(RecommendResources.Id.recommend_app_user_main_statistics).getVisibility() == View.GONE);
    }

    @Test
    public void followersListShowsWhoFollowsMe() throws Exception {
        RecommendTestSupport.start("expert1");
        // The stored row makes demo2 a follower of expert1; logged in as expert1, the list shows
        // demo2 and the day the follow began.
        com.google.gson.JsonObject follow = new com.google.gson.JsonObject();
        follow.addProperty("userId", RecommendTestSupport.store().findUser("demo2").id);
        follow.addProperty("expertId", RecommendTestSupport.store().findUser("expert1").id);
        follow.addProperty("time", "2026-12-15 10:00:00");
        RecommendTestSupport.store().table("recommend.follows").add(follow);
        Activity activity = RecommendTestSupport.open(FollowerListFragment.class, null);
        View root = activity.getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "demo2");
        RecommendTestSupport.waitForText(root, "关注于 2026-12-15");

        RecommendTestSupport.tap(root, "私信"); // no block router from the server: the chat opens
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("newConversationIntent", chat.getAction());
        // The conversation intent's args hold demo2's user id alone.
        assertEquals("[" + follow.get("userId").getAsInt() + "]", chat.getStringExtra("args"));
    }
}
