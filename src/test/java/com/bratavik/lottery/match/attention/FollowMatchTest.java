/*
 * Drives the score board's follow button end to end against the server in stubs.api.ApiServer.
 * Each test runs MatchTestSupport.start in setUp and ApiTestSupport.stop in tearDown, opens
 * ScoreMainFragment on the Jczq board, then uses ApiTestSupport.pump to wait until a condition
 * holds. The helper followedOnServer reads the server's matchFollows table, row climbs from a
 * team's text to its score row, and followedColumn reads the texts of the followed page. The tests
 * check that a tap reaches both the server and AttentionManager, that an empty followed column
 * shows its empty text, and that a failed request leaves the local list as it was.
 */
package com.bratavik.lottery.match.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.CheckedTextView;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.views.score.ScoreMainFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Following a match from its score row, then unfollowing it: the server keeps the list, the row shows it. */
@RunWith(RobolectricTestRunner.class)
public class FollowMatchTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /**
     * Collects the ids from the scheduleIds array of every matchFollows row, so an id kept in two
     * rows is counted twice; the size check after following relies on this.
     */
    private static List<Integer> followedOnServer() {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject row : stubs.api.ApiServer.store().table("matchFollows")) {
            row.getAsJsonArray("scheduleIds").forEach(id -> ids.add(id.getAsInt()));
        }
        return ids;
    }

    /** The row of the team's match. */
    private static View row(Activity activity, String team) {
        View view = MatchTestSupport.find(activity.getWindow().getDecorView(), team);
        ViewParent parent = view.getParent();
        // The team's text must be on screen. The climb stops at the first ancestor that holds the
        // follow button, which is that team's row.
        while (((View) parent).findViewById(MatchResources.IdRes.match_score_match_attention_click) == null) {
            parent = parent.getParent();
        }
        return (View) parent;
    }

    /** The texts of the board's followed column. */
    private static List<String> followedColumn(Activity activity) {
        // Searches each top fragment's child pages for the followed page once its view exists.
        // Until then it returns an empty list, so callers pump until the page has loaded.
        for (android.support.v4.app.Fragment board : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : board.getChildFragmentManager().getFragments()) {
                if (page instanceof com.bratavik.lottery.match.views.score.AttentionScoreFragment && page.getView() != null) {
                    return MatchTestSupport.texts(page.getView());
                }
            }
        }
        return new ArrayList<>();
    }

    @Test
    public void followAndUnfollowARunningMatch() throws Exception {
        Activity activity = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Jczq.getId(), null));
        // The rows load from the server asynchronously, so the row lookups below can only find the
        // team once its text shows.
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "曼城"));

        row(activity, "曼城").findViewById(MatchResources.IdRes.match_score_match_attention_click).performClick();
        // 9001 is the scheduleId this match has in the server data. The follow must reach the
        // server before the local list is checked, and exactly one id must be kept.
        ApiTestSupport.pump(() -> followedOnServer().contains(9001));
        assertEquals(1, followedOnServer().size());
        ApiTestSupport.pump(() -> AttentionManager.getInstance().getAttentionIds(ScoreLotteryType.Jczq).contains(9001));
        // Called only for its measure and layout pass, so the row is laid out again before its
        // check mark is read.
        MatchTestSupport.texts(activity);
        assertTrue(((CheckedTextView) row(activity, "曼城").findViewById(MatchResources.IdRes.match_score_match_attention)).isChecked());

        // The followed column lists the followed match only (the server's answer for the kept ids).
        MatchTestSupport.tap(activity, "关注");
        // The followed page asks the server for matches by the kept ids, so the team appears only
        // after that answer. The absence of 皇马 shows that matches which are not followed are left
        // out.
        ApiTestSupport.pump(() -> followedColumn(activity).contains("曼城"));
        assertTrue(!followedColumn(activity).contains("皇马"));
        // A second tap on the same button unfollows, and both the server's list and
        // AttentionManager's list must become empty again.
        row(activity, "曼城").findViewById(MatchResources.IdRes.match_score_match_attention_click).performClick();
        ApiTestSupport.pump(() -> followedOnServer().isEmpty());
        ApiTestSupport.pump(() -> AttentionManager.getInstance().getAttentionIds(ScoreLotteryType.Jczq).isEmpty());
    }

    @Test
    public void withNothingFollowedTheFollowedColumnSaysSo() throws Exception {
        Activity activity = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Jczq.getId(), null));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "曼城"));
        MatchTestSupport.tap(activity, "关注");
        // No pump is needed here. The column's texts serve as the failure message, so a wrong
        // screen shows what was on it instead.
        assertTrue(followedColumn(activity).toString(), followedColumn(activity).contains("暂无赛事"));
    }

    @Test
    public void aFailedFollowLeavesTheLocalListAsItWas() throws Exception {
        Activity activity = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Jczq.getId(), null));
        // The server can't be reached.
        stubs.api.ApiServer.stop();
        // The callback records whether toggleAttention reported success.
        java.util.concurrent.atomic.AtomicBoolean called = new java.util.concurrent.atomic.AtomicBoolean();
        AttentionManager.getInstance().toggleAttention(activity, ScoreLotteryType.Jczq, 4242, () -> called.set(true));
        // The toast marks that the failed request was handled. After it, the callback must not
        // have run and 4242 must be absent from the local list.
        ApiTestSupport.pump(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertTrue(!called.get() && !AttentionManager.getInstance().getAttentionIds(ScoreLotteryType.Jczq).contains(4242));
    }
}
