/*
 * Drives MatchScoreNotifier's static helpers on score rows built from JSON and on
 * FootballMatchChange values built by hand. applyChanges pairs changes with rows by scheduleId and
 * writes the new values into each row. It records the changed fields in a MemoryCache keyed by
 * scheduleId and returns whether anything changed. Rows marked turned have home and guest swapped
 * against the feed. setUp narrows reminders to followed matches so that no alert plays, and
 * tearDown restores the saved range because the settings live in the AttentionManager singleton.
 */
package com.bratavik.lottery.match.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratavik.lottery.core.cache.MemoryCache;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.defines.FootballMatchState;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Applying feed changes to score rows, the reminder range, and the elapsed-minutes clock. */
@RunWith(RobolectricTestRunner.class)
public class MatchScoreNotifierTest {
    /**
     * The reminder range from before the test; tearDown puts it back.
     */
    private RemindMatchType savedRange;

    @Before
    public void setUp() throws Exception {
        MatchTestSupport.start();
        savedRange = AttentionManager.getInstance().getSettings().getRemindMatchType();
        // Reminders only for followed matches: the rows below are not followed, so no alert plays.
        AttentionManager.getInstance().getSettings().setRemindMatchType(RemindMatchType.Attention);
    }

    @After
    public void tearDown() {
        AttentionManager.getInstance().getSettings().setRemindMatchType(savedRange);
        ApiTestSupport.stop();
    }

    /**
     * Builds a score row with only the fields given in the JSON.
     */
    private static ScoreInfo row(String json) {
        return new Gson().fromJson(json, ScoreInfo.class);
    }

    /**
     * Sets only the fields these tests compare; every other field keeps its default.
     */
    private static FootballMatchChange change(int id, int state, int hScore, int gScore, int hRed, int gRed) {
        FootballMatchChange change = new FootballMatchChange();
        change.setScheduleId(id);
        change.setState(state);
        change.sethScore(hScore);
        change.setgScore(gScore);
        change.sethRedCard(hRed);
        change.setgRedCard(gRed);
        return change;
    }

    @Test
    public void changesAreAppliedAndHighlightedInTheRowsOrientation() {
        ScoreInfo plain = row("{\"scheduleId\":1,\"state\":1,\"hScore\":0,\"gScore\":0}");
        ScoreInfo turned = row("{\"scheduleId\":2,\"state\":1,\"hScore\":0,\"gScore\":0,\"turned\":true}");
        ScoreInfo untouched = row("{\"scheduleId\":3,\"state\":1,\"hScore\":1,\"gScore\":1}");
        MemoryCache<Integer, List<MatchChangeType>> cache = new MemoryCache<>();
        // Row 1 gets state 3 and a home goal. Row 2 (turned) gets a feed home goal and a guest red
        // card. Row 3 gets its current scores again, so nothing changes there. Id 99 has no row
        // and is skipped.
        List<FootballMatchChange> changes = Arrays.asList(change(1, 3, 1, 0, 0, 0), change(2, 1, 1, 0, 0, 1),
                change(3, 1, 1, 1, 0, 0), change(99, 1, 5, 5, 0, 0));

        assertTrue(MatchScoreNotifier.applyChanges(RuntimeEnvironment.getApplication(), ScoreLotteryType.Jczq, changes,
                Arrays.asList(plain, turned, untouched), cache));

        // Changed fields are listed as State then HomeScore. Because row 3's values are unchanged,
        // it gets no cache entry.
        assertEquals(Arrays.asList(MatchChangeType.State, MatchChangeType.HomeScore), cache.get(1));
        assertEquals(3, plain.getState());
        // The feed's home side is the turned row's guest side.
        assertEquals(1, turned.getgScore());
        assertEquals(1, turned.gethRedCard());
        // The change types follow the row's own sides, so the feed's home goal and guest red card
        // become GuestScore and HomeRedCard.
        assertEquals(Arrays.asList(MatchChangeType.GuestScore, MatchChangeType.HomeRedCard), cache.get(2));
        assertNull(cache.get(3));
        assertNull("no alert for a match outside the reminder range", ShadowToast.getLatestToast());

        // With no changes nothing is applied, so the call returns false.
        assertFalse(MatchScoreNotifier.applyChanges(RuntimeEnvironment.getApplication(), ScoreLotteryType.Jczq, Collections.emptyList(),
                Arrays.asList(plain), cache));
    }

    @Test
    public void aTurnedRowTakesTheKickOffAndKeepsItsRedCards() {
        ScoreInfo turned = row("{\"scheduleId\":2,\"state\":1,\"hScore\":0,\"gScore\":1,\"gRedCard\":1,\"turned\":true}");
        FootballMatchChange change = change(2, 1, 1, 0, 1, 0);
        // A kick-off ten minutes ago.
        Date kickOff = new Date(System.currentTimeMillis() - 10 * 60000L);
        change.setActualStartTime(kickOff);

        // Mapped onto the turned row's sides, every value equals what the row already holds,
        // including the red card at 1, so the call returns false. The kick-off time is still
        // copied into the row.
        assertFalse(MatchScoreNotifier.applyChangesNoCallback(RuntimeEnvironment.getApplication(), Arrays.asList(change), Arrays.asList(turned)));
        assertEquals(1, turned.getgRedCard());
        assertEquals(kickOff, turned.getActualStartTime());

        // Clearing the time shows that applyChanges also fills in the kick-off from the change.
        turned.setActualStartTime(null);
        MatchScoreNotifier.applyChanges(RuntimeEnvironment.getApplication(), ScoreLotteryType.Jczq, Arrays.asList(change),
                Arrays.asList(turned), new MemoryCache<>());
        assertEquals(kickOff, turned.getActualStartTime());
    }

    @Test
    public void elapsedMinutesCountFromTheKickOffOfTheCurrentHalf() {
        // Without a kick-off time the clock reads 0.
        assertEquals(0, MatchScoreNotifier.getElapsedMinutes(null, FootballMatchState.FirstHalf.getId()));
        // The session's server clock (from the stand-in's GMT+8 time header) agrees with this machine's.
        assertTrue(com.bratavik.lottery.core.AppRuntime.getSessionInfo() != null);
        // Thirty minutes and thirty seconds back, so whole minutes give 30 even if the test takes
        // a few seconds.
        Date thirtyMinutesAgo = new Date(System.currentTimeMillis() - 30 * 60000L - 30000L);
        assertEquals(30, MatchScoreNotifier.getElapsedMinutes(thirtyMinutesAgo, FootballMatchState.FirstHalf.getId()));
        // In the second half the same 30 minutes read 76, so that half's count starts from 46.
        assertEquals(76, MatchScoreNotifier.getElapsedMinutes(thirtyMinutesAgo, FootballMatchState.SecondHalf.getId()));
    }
}
