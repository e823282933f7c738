/*
 * The helper pick() puts the same option ids on each match from 1 to n, and the tests ask
 * DanSelectionHelper.hasEnoughSelections whether that is enough for Toto9, Toto6 or Goal4. The
 * last argument is the number of matches in the issue. countOptionsPerGroup is checked for the
 * per-match split into option groups.
 */
package com.bratavik.lottery.betting.sports.tradition.dan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.core.LotteryType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import app.core.AppConfig;

/**
 * When a traditional football selection is complete: Toto9 needs 9 matches, Toto6 both halves of
 * all 6 matches, Goal4 both teams of all 4 matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DanSelectionHelperTest {
    @Before
    public void setUp() {
        // AppConfig must be set up before LotteryType is first loaded, because LotteryType reads
        // the app type from it.
        AppConfig.init(RuntimeEnvironment.getApplication(), "Lottery", null, null);
    }

    /**
     * Match numbers start at 1, and each match gets every listed id. For example, pick(2, 0, 1)
     * puts options 0 and 1 on matches 1 and 2.
     */
    private static HasDanSportsSelection pick(int matches, int... optionIds) {
        final HasDanSportsSelection selection = new HasDanSportsSelection();
        for (int match = 1; match <= matches; match++) {
            for (int id : optionIds) {
                selection.add(match, new Option(id));
            }
        }
        return selection;
    }

    @Test
    public void totoNineCountsMatches() {
        // With 14 matches in the issue, 8 picked matches fall short of Toto9's 9, and 9 are
        // enough.
        assertFalse(DanSelectionHelper.hasEnoughSelections(pick(8, 0), LotteryType.Toto9, 14));
        assertTrue(DanSelectionHelper.hasEnoughSelections(pick(9, 0), LotteryType.Toto9, 14));
    }

    @Test
    public void totoSixNeedsBothHalvesOfEveryMatch() {
        // ids 0-2 are the half-time result, 3-5 the full-time result
        assertFalse(DanSelectionHelper.hasEnoughSelections(pick(6, 0, 1), LotteryType.Toto6, 6));
        // Id 1 is a half-time option and id 4 a full-time one, so every match covers both halves.
        assertTrue(DanSelectionHelper.hasEnoughSelections(pick(6, 1, 4), LotteryType.Toto6, 6));
        // For pick(2, 0, 1), both ids are half-time options, so each match counts 2 half-time and
        // 0 full-time. The array lists match 1's groups and then match 2's, giving {2, 0, 2, 0}.
        assertArrayEquals(new int[]{2, 0, 2, 0}, DanSelectionHelper.countOptionsPerGroup(pick(2, 0, 1), LotteryType.Toto6, 2));
    }

    @Test
    public void goalFourSplitsHomeAndGuestGoals() {
        // ids 0-3 are the home team's goals, 4-7 the guest's
        assertFalse(DanSelectionHelper.hasEnoughSelections(pick(4, 0, 3), LotteryType.Goal4, 4));
        // Id 3 is a home goal and id 4 a guest goal, so both teams are covered on all four
        // matches. In the failing case above, ids 0 and 3 are both home goals.
        assertTrue(DanSelectionHelper.hasEnoughSelections(pick(4, 3, 4), LotteryType.Goal4, 4));
    }
}
