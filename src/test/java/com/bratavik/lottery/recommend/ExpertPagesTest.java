package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.views.FollowerListFragment;
import com.bratavik.lottery.recommend.views.RecommendRankingMainFragment;
import com.bratavik.lottery.recommend.views.UserHomeFragment2;
import com.bratavik.lottery.recommend.views.mine.RecommendMineFragment;
import com.bratavik.lottery.recommend.views.pass.RecommendPassMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rankings, an expert's home page, pass recommendations, my recommendations and my followers. */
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
                RecommendRankingMainFragment.newInstance(RecommendLotteryType.Jczq, RecommendRankingType.HIT.getId())).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "expert2");
        System.out.println(RecommendTestSupport.texts(root));
    }

    @Test
    public void homePageShowsTheExpertAndFollows() throws Exception {
        RecommendTestSupport.start("demo1");
        int expert = RecommendTestSupport.store().findUser("expert1").id;
        View root = RecommendTestSupport.open(UserHomeFragment2.class,
                UserHomeFragment2.createArguments(RecommendLotteryType.Jczq, null, expert)).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "expert1");
        System.out.println(RecommendTestSupport.texts(root));
        RecommendTestSupport.tap(root, "+ 关注");
        RecommendTestSupport.waitForText(root, "取消关注");
        assertEquals(expert, RecommendTestSupport.store().table("recommend.follows").get(0).get("expertId").getAsInt());
    }

    @Test
    public void passListShowsPassRecommendations() throws Exception {
        RecommendTestSupport.start("demo1");
        View root = RecommendTestSupport.open(RecommendPassMainFragment.class,
                RecommendPassMainFragment.newArguments(RecommendLotteryType.Jczq, null, null)).getWindow().getDecorView();
        Thread.sleep(3000); org.robolectric.shadows.ShadowLooper.idleMainLooper();
        RecommendTabTest.dump(root, "");
        RecommendTestSupport.waitForText(root, "二串一稳健");
        System.out.println(RecommendTestSupport.texts(root));
    }

    @Test
    public void myRecommendationsShowWhatIPublished() throws Exception {
        RecommendTestSupport.start("expert2");
        View root = RecommendTestSupport.open(RecommendMineFragment.class,
                RecommendMineFragment.createArguments(RecommendLotteryType.Jczq, null, MineMainType.PUBLISH.getId())).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "默西塞德德比看平");
        System.out.println(RecommendTestSupport.texts(root));
    }

    @Test
    public void followersListShowsWhoFollowsMe() throws Exception {
        RecommendTestSupport.start("expert1");
        com.google.gson.JsonObject follow = new com.google.gson.JsonObject();
        follow.addProperty("userId", RecommendTestSupport.store().findUser("demo2").id);
        follow.addProperty("expertId", RecommendTestSupport.store().findUser("expert1").id);
        follow.addProperty("time", "2026-12-15 10:00:00");
        RecommendTestSupport.store().table("recommend.follows").add(follow);
        View root = RecommendTestSupport.open(FollowerListFragment.class, null).getWindow().getDecorView();
        RecommendTestSupport.waitForText(root, "demo2");
        System.out.println(RecommendTestSupport.texts(root));
    }
}
