/*
 * Checks which tone the score board plays for each change in the match feed when the only reminder
 * type is sound. setUp registers every tone's resource URI with ShadowMediaPlayer so players can
 * load it, and records the shadow of each player the screen creates in players. playing looks
 * through those for one started on a given tone. awaitTone moves the main looper forward in
 * half-second steps until it finds one. Each test first waits for its board to load, then changes
 * a feed row and waits for the matching tone.
 */
package com.bratavik.lottery.match.views.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.attention.MatchScoreRemindSettings;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.score.ScoreMatchRenderer;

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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** With sound-only reminders, the score board plays the goal tone for a goal, the red-card tone for a red card, the score tone for a basketball score. */
@RunWith(RobolectricTestRunner.class)
public class ScoreSoundRemindTest {
    /** The players the screen creates. */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
        // Tones left from an earlier screen are released, as leaving a score screen does.
        ScoreMatchRenderer.initBindings();
        // All three tones are registered, so a wrong tone can still load and be caught by the
        // later negative check.
        for (int tone : new int[]{MatchResources.raw.match_score_football_goal, MatchResources.raw.match_score_football_red_card,
                MatchResources.raw.match_score_basketball_goal}) {
            // MediaInfo takes a duration of 60000 ms and a preparation delay of 0. A sixty-second
            // tone is still STARTED long after many 500 ms looper steps, so playing can see it
            // before it completes.
            ShadowMediaPlayer.addMediaInfo(source(tone), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // The listener is static on ShadowMediaPlayer, so it stays set until tearDown clears it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MatchScoreRemindSettings settings = AttentionManager.getInstance().getSettings();
        // Reminders apply to all matches, not only followed ones, so the unfollowed matches 9001
        // and 9101 qualify.
        settings.setRemindMatchType(RemindMatchType.All);
        // Both the default and the current reminder types are set to sound alone, so neither one
        // can add popups or vibration.
        settings.setDefaultRemindTypes(Collections.singletonList(MatchScoreRemindType.Sound));
        settings.setRemindTypes(Collections.singletonList(MatchScoreRemindType.Sound));
    }

    /** A tone as the player reads it: the resource's URI. */
    private static DataSource source(int tone) {
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + tone);
    }

    @After
    public void tearDown() {
        // Cleared so that players created in later tests are not added to this instance's list.
        ShadowMediaPlayer.setCreateListener(null);
        ApiTestSupport.stop();
    }

    private boolean playing(int tone) {
        for (ShadowMediaPlayer player : players) {
            // A player counts only if it is on this tone and started. One that is merely prepared,
            // or playing another tone, does not count.
            if (source(tone).equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        // Also reached when the screen has created no players.
        return false;
    }

    private void awaitTone(int tone) throws InterruptedException {
        ApiTestSupport.pump(() -> {
            // Each round moves the main looper on by 500 ms, so timed work posted there, such as
            // feed polling, gets to run between checks.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return playing(tone);
        });
    }

    @Test
    public void goalAndRedCardPlayTheirTones() throws Exception {
        Activity activity = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Jczq.getId(), null));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "曼城"));

        // Setting the home score of match 9001 to 2 is a goal change, so the goal tone is
        // expected.
        MatchTestSupport.change("footballChanges", 9001, "hScore", 2);
        awaitTone(MatchResources.raw.match_score_football_goal);
        // The goal alone must not start the red-card tone, which shows the two tones are chosen
        // separately.
        assertFalse(playing(MatchResources.raw.match_score_football_red_card));

        MatchTestSupport.change("footballChanges", 9001, "gRedCard", 1);
        awaitTone(MatchResources.raw.match_score_football_red_card);
        // Sound only: no popup and no vibration.
        assertNull(ShadowToast.getLatestToast());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow keeps the length of the last vibration, so 0 means vibrate was never called.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void basketballScorePlaysTheScoreTone() throws Exception {
        Activity activity = MatchTestSupport.open("比分", ScoreMainFragment.class,
                ScoreMainFragment.newArguments(ScoreLotteryType.Jclq.getId(), null));
        ApiTestSupport.pump(() -> MatchTestSupport.shows(activity, "湖人"));

        // Setting the guest score of basketball match 9101 to 70 is a score change, which must
        // play the basketball score tone.
        MatchTestSupport.change("basketballChanges", 9101, "gScore", 70);
        awaitTone(MatchResources.raw.match_score_basketball_goal);
    }
}
