package com.bratavik.lottery.match.views.score;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** A goal in the server's change feed reaches the open score board as a goal alert and a new score. */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreChangeTest {

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
        // The host plays the alert tones: the player reads them as resource URIs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + MatchResources.raw.match_score_football_goal), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Sound and popup reminders for every match (an earlier test may have changed the settings).
        com.bratavik.lottery.match.attention.AttentionManager.getInstance().getSettings()
                .setRemindMatchType(com.bratavik.lottery.match.defines.RemindMatchType.All);
        com.bratavik.lottery.match.attention.AttentionManager.getInstance().getSettings().setDefaultRemindTypes(java.util.Arrays.asList(
                com.bratavik.lottery.match.defines.MatchScoreRemindType.Sound, com.bratavik.lottery.match.defines.MatchScoreRemindType.Popups));
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void goalInTheFeedShowsTheGoalAlert() throws Exception {
        Activity activity = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Jczq.getId(), null));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "曼城"));

        // The guest side scores on the server: the feed row of the running match changes.
        MatchTestSupport.change("footballChanges", 9001, "gScore", 1);
        // The board polls the feed every five seconds while it shows running matches.
        ApiTestSupport.pump(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return ShadowToast.getLatestToast() != null;
        });
        View alert = ShadowToast.getLatestToast().getView();
        assertEquals("切尔西", ((TextView) alert.findViewById(MatchResources.id.match_score_match_change_guest_team)).getText().toString());
        assertEquals("1", ((TextView) alert.findViewById(MatchResources.id.match_score_match_change_guest_score)).getText().toString());
        assertEquals("1", ((TextView) alert.findViewById(MatchResources.id.match_score_match_change_home_score)).getText().toString());
        // The row shows the new guest score beside the guest team.
        java.util.List<String> texts = MatchTestSupport.texts(activity);
        assertEquals("1", texts.get(texts.indexOf("切尔西") - 1));
    }
}
