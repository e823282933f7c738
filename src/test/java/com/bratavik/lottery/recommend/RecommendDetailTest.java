/*
 * Opens a recommendation's detail fragment as demo1, waits for its WebView and reports the page as
 * fully loaded by hand. It then taps the follow, like and voice views and checks both the stub
 * store and the texts shown. Voice tests write voiceUrl and voiceSecond onto the stored item
 * before opening the detail; the test that expects playback also registers the file's length with
 * Robolectric's media player shadow. One test detaches and reattaches the fragment to check that
 * following still reaches the store after the view is rebuilt.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.recommend.views.RecommendDetailBaseFragment;
import com.bratavik.lottery.recommend.views.RecommendDetailEvaluateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** A recommendation's detail: its header, following its poster and liking it, playing its voice analysis. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h1600dp")
public class RecommendDetailTest {

    @Before
    public void setUp() throws Exception {
        RecommendTestSupport.start("demo1");
    }

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    /**
     * Searches the view tree depth first and returns the first WebView in child order, or null if
     * the tree has none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the detail as the navigation opens a recommendation without a web address, and lets its page load. */
    private static View openDetail(int recommendId) throws Exception {
        Activity activity = RecommendTestSupport.open(RecommendDetailEvaluateFragment.class, RecommendDetailBaseFragment.createArguments(recommendId));
        View root = activity.getWindow().getDecorView();
        // The WebView may be added after the activity is built, so the test polls for it.
        RecommendTestSupport.waitFor(() -> webView(root) != null);
        WebView web = webView(root);
        // Robolectric's WebView loads nothing, so the chrome client's progress callback is called
        // directly with 100.
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // the page has loaded
        return root;
    }

    /** A voice analysis of 3 s on the recommendation, as the poster would have recorded it. */
    private static void giveVoice(int recommendId, String url) throws Exception {
        // get throws if no stored item has this id.
        com.google.gson.JsonObject item = RecommendTestSupport.store().table("recommend.items").stream()
                .filter(i -> i.get("id").getAsInt() == recommendId).findFirst().get();
        item.addProperty("voiceUrl", url);
        // The 3 seconds here match the 3000 ms length the playing test registers with the player
        // shadow.
        item.addProperty("voiceSecond", 3);
    }

    @Test
    public void followingAndLikingAreKept() throws Exception {
        // The free one of expert1.
        View root = openDetail(9002);
        RecommendTestSupport.waitForText(root, "expert1");
        int expert = RecommendTestSupport.store().findUser("expert1").id;

        root.findViewById(RecommendResources.Id.recommend_content_detail_attention).performClick();
        // Polls the store until the follow request has written its single row.
        RecommendTestSupport.waitFor(() -> RecommendTestSupport.store().table("recommend.follows").size() == 1);
        assertEquals(expert, RecommendTestSupport.store().table("recommend.follows").get(0).get("expertId").getAsInt());

        TextView likes = root.findViewById(RecommendResources.Id.recommend_content_detail_like_count);
        assertEquals("0", likes.getText().toString());
        likes.performClick();
        RecommendTestSupport.waitFor(() -> "1".contentEquals(likes.getText()));
        // The count stays at 1, and the store must also hold just one evaluation.
        likes.performClick(); // a second like is refused by the screen itself
        assertEquals(1, RecommendTestSupport.store().table("recommend.evaluations").size());
    }

    @Test
    public void voiceAnalysisPlaysAndStopsOnATapOrAtItsEnd() throws Exception {
        // The device's player knows the file and its length.
        String voice = "http://127.0.0.1/voice/9002.mp3";
        giveVoice(9002, voice);
        // The media info gives a 3000 ms length and no preparation delay. The missing-file test
        // registers nothing, and that is how its player fails to open the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));

        View root = openDetail(9002);
        RecommendTestSupport.waitForText(root, "3秒推荐分析语音，点击播放");
        View play = root.findViewById(RecommendResources.Id.recommend_content_detail_record_container);
        play.performClick();
        RecommendTestSupport.waitForText(root, "正在播放");
        // While playing, the view shows the length in seconds.
        RecommendTestSupport.waitForText(root, "3''");
        play.performClick(); // a second tap stops it
        RecommendTestSupport.waitForText(root, "3秒推荐分析语音，点击播放");

        play.performClick();
        RecommendTestSupport.waitForText(root, "正在播放");
        // Advancing the clock 4 s passes the 3000 ms length, so the shadow player completes on its
        // own.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the voice ends
        RecommendTestSupport.waitForText(root, "3秒推荐分析语音，点击播放");
    }

    @Test
    public void followingStillWorksAfterTheViewIsRebuilt() throws Exception {
        SingleFragmentActivity activity = RecommendTestSupport.open(RecommendDetailEvaluateFragment.class, RecommendDetailBaseFragment.createArguments(9002));
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment detail = fragments.getFragments().stream().filter(f -> f instanceof RecommendDetailEvaluateFragment).findFirst().get();
        // Detach and then attach tears down and rebuilds the fragment's view while keeping the
        // same fragment. commitNow makes both happen before the click.
        fragments.beginTransaction().detach(detail).commitNow();
        fragments.beginTransaction().attach(detail).commitNow();

        // The lookup runs again after the rebuild, so the click lands on the new view.
        activity.getWindow().getDecorView().findViewById(RecommendResources.Id.recommend_content_detail_attention).performClick();
        RecommendTestSupport.waitFor(() -> RecommendTestSupport.store().table("recommend.follows").size() == 1);
    }

    @Test
    public void aVoiceThePlayerCannotOpenIsReportedAndStaysIdle() throws Exception {
        giveVoice(9002, "http://127.0.0.1/voice/missing.mp3");

        View root = openDetail(9002);
        RecommendTestSupport.waitForText(root, "3秒推荐分析语音，点击播放");
        root.findViewById(RecommendResources.Id.recommend_content_detail_record_container).performClick();
        // The failure toast is polled for, because the player reports the error after the tap
        // returns.
        RecommendTestSupport.waitFor(() -> "语音播放失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // After the failure, the view returns to its idle prompt.
        RecommendTestSupport.waitForText(root, "3秒推荐分析语音，点击播放");
    }
}
