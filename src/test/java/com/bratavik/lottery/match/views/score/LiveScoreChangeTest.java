package com.bratavik.lottery.match.views.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A goal in the server's change feed reaches the open score board as a goal alert and a new score. */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreChangeTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void goalInTheFeedShowsTheGoalAlert() throws Exception {
        Activity activity = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Jczq.getId(), null));
        MatchTestSupport.pump(() -> MatchTestSupport.shows(activity, "曼城"));

        // The guest side scores on the server: the feed row of the running match changes.
        for (JsonObject row : stubs.api.ApiServer.store().table("footballChanges")) {
            if (row.get("scheduleId").getAsInt() == 9001) {
                row.addProperty("gScore", 1);
            }
        }
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        java.lang.reflect.Field tf = BaseScoreFragment.class.getDeclaredField("footballTimer"); tf.setAccessible(true);
        Object timer = tf.get(f);
        java.lang.reflect.Field sf = com.bratavik.lottery.core.requests.GenericRequestRefreshTimer.class.getDeclaredField("stop"); sf.setAccessible(true);
        System.out.println("DEBUG " + f + " stop=" + sf.get(timer) + " url=" + com.bratavik.lottery.core.BaseDataManager.getInstance().getBasicData().getMatchScore().getChangeDataLinks().getFootball());
        // The board polls the feed every few seconds while it is shown.
        MatchTestSupport.pump(() -> {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            return ShadowToast.getLatestToast() != null;
        });
        View alert = ShadowToast.getLatestToast().getView();
        assertEquals("切尔西", ((TextView) alert.findViewById(MatchResources.id.match_score_match_change_guest_team)).getText().toString());
        assertEquals("1", ((TextView) alert.findViewById(MatchResources.id.match_score_match_change_guest_score)).getText().toString());
        assertEquals("1", ((TextView) alert.findViewById(MatchResources.id.match_score_match_change_home_score)).getText().toString());
    }
}
