/*
 * Walks the pass-recommendation flow across several screens. A gate activity starts the next
 * screen, next turns that started intent into a running SingleFragmentActivity, and each later
 * screen is reached the same way. Robolectric only records started activities and does not launch
 * them, so every hop reads the shadow's next started intent. The tests check the two-pick limit,
 * the pick count after the league filter, the published row in the stub store, and the dialog
 * shown to a user who is not an expert.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.recommend.views.AuthenticationFragment;
import com.bratavik.lottery.recommend.views.pass.RecommendPassMatchListMainPrestrainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An expert publishes a pass (串关) recommendation of two matches; others are sent to become one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h2600dp")
public class PublishPassTest {

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    /** Starts the activity the screen asked for, as the system would. */
    private static Activity next(Activity from) {
        // This removes the intent from the shadow's queue. If the screen started nothing, it is
        // null and the build below fails.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Whatever component the intent names, a SingleFragmentActivity is built from it, and
        // setup runs it through its lifecycle to a resumed, visible state.
        return Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void passOfTwoMatchesIsPublished() throws Exception {
        RecommendTestSupport.start("expert1");
        // As the navigation opens the pass match list (IntentFactory.newRecommendPassMatchListIntent).
        Activity gate = Robolectric.buildActivity(RecommendPassMatchListMainPrestrainActivity.class,
                RecommendPassMatchListMainPrestrainActivity.newIntent(RecommendLotteryType.Jczq, 2)).setup().get();
        Activity listScreen = next(gate);
        View list = listScreen.getWindow().getDecorView();
        RecommendTestSupport.tap(list, "胜  1.80");   // 曼联 VS 切尔西
        RecommendTestSupport.tap(list, "负  3.90");   // 皇马 VS 巴萨
        // A third pick is refused: the toast below reports the limit and the count stays at 2.
        RecommendTestSupport.tap(list, "胜  2.00");   // a third match is refused
        assertEquals("至多可以选择2场赛事", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) list.findViewById(R.id.recommend_match_count)).getText().toString());
        // The forecast is asked for once the picks rest for half a second.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // The forecast text for two matches appears only after that request has answered.
        RecommendTestSupport.waitForText(list, "2场 2串1");
        RecommendTestSupport.tap(list, "确定");

        Activity publishScreen = next(listScreen);
        View publish = publishScreen.getWindow().getDecorView();
        RecommendTestSupport.waitForText(publish, "曼联");
        ((TextView) publish.findViewById(RecommendResources.Id.introduce)).setText("双主稳胆");
        ((TextView) publish.findViewById(RecommendResources.Id.analysis)).setText("曼联主场强势，巴萨客场不稳。");
        RecommendTestSupport.tap(publish, "20元"); // a fee that refunds a miss: the refund switch comes on
        RecommendTestSupport.tap(publish, "发布");

        List<JsonObject> items = RecommendTestSupport.store().table("recommend.items");
        // The table reaches 12 rows, so the new pass is the last one, at index 11.
        RecommendTestSupport.waitFor(() -> items.size() == 12);
        JsonObject item = items.get(11);
        assertEquals("双主稳胆", item.get("titleText").getAsString());
        assertEquals("曼联主场强势，巴萨客场不稳。", item.get("analysisContent").getAsString());
        assertEquals(2, item.get("passNumber").getAsInt());
        assertEquals(20, item.get("fee").getAsInt());
        assertEquals(true, item.get("isCanNotHitRefund").getAsBoolean());
        // Per this payload, the first tapped option of match 1001 is sent as code 0 and the second
        // option of match 1002 as code 2, both with playType 0.
        assertEquals("[{\"matchId\":1001,\"code\":0,\"playType\":0},{\"matchId\":1002,\"code\":2,\"playType\":0}]", item.get("matches").toString());
        // The detail screen is started only after publishing returns, so the test waits for it.
        // peek leaves the intent queued for the get below.
        RecommendTestSupport.waitFor(() -> Shadows.shadowOf(publishScreen).peekNextStartedActivity() != null);
        assertEquals("newRecommendDetailIntent", Shadows.shadowOf(publishScreen).getNextStartedActivity().getAction());
    }

    @Test
    public void picksAreCountedAgainAfterTheMatchFilter() throws Exception {
        RecommendTestSupport.start("expert1");
        Activity gate = Robolectric.buildActivity(RecommendPassMatchListMainPrestrainActivity.class,
                RecommendPassMatchListMainPrestrainActivity.newIntent(RecommendLotteryType.Jczq, 2)).setup().get();
        Activity listScreen = next(gate);
        View list = listScreen.getWindow().getDecorView();
        RecommendTestSupport.tap(list, "胜  1.80");
        list.findViewById(R.id.recommend_match_type_filter).performClick();
        // The intent is only peeked, so next can still consume it; it is kept as the request for
        // receiveResult.
        Intent filterIntent = Shadows.shadowOf(listScreen).peekNextStartedActivity();
        Activity filter = next(listScreen);
        RecommendTestSupport.tap(filter.getWindow().getDecorView(), "确定"); // every league, as offered
        // Robolectric does not pass results between activities. This call hands the filter's
        // result code and data back to the list as if the filter had finished.
        Shadows.shadowOf(listScreen).receiveResult(filterIntent, Shadows.shadowOf(filter).getResultCode(), Shadows.shadowOf(filter).getResultIntent());
        TextView count = list.findViewById(R.id.recommend_match_count);
        // After the filter returns, the pick count drops to 0 and earlier picks no longer count.
        RecommendTestSupport.waitFor(() -> "0".equals(count.getText().toString()));
        RecommendTestSupport.tap(list, "胜  1.80");
        RecommendTestSupport.tap(list, "负  3.90");
        // Two new picks after the reset bring the count back to 2, not 3.
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void whoIsNoExpertIsSentToTheAuthentication() throws Exception {
        RecommendTestSupport.start("demo1");
        Activity gate = Robolectric.buildActivity(RecommendPassMatchListMainPrestrainActivity.class,
                RecommendPassMatchListMainPrestrainActivity.newIntent(RecommendLotteryType.Jczq, 2)).setup().get();
        // demo1 is not an expert, so the gate shows a dialog instead of the list; this tap is the
        // button that leads to authentication.
        RecommendTestSupport.tapInDialog("去认证"); // on "认证为专家后才能发布推荐"
        Intent authentication = Shadows.shadowOf(gate).getNextStartedActivity();
        // The started intent names the fragment to host under this extra key, and it must be the
        // authentication fragment.
        assertEquals(AuthenticationFragment.class.getName(), authentication.getStringExtra("BaseFragmentActivity_FRAGMENT_NAME"));
    }
}
