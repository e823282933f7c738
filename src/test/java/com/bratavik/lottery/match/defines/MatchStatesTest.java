/*
 * Checks how the match state enums are looked up by server id and how their helpers sort states
 * into not started, in progress and completed. It also checks MatchChangeType's tests for which
 * team a change concerns. All of these are plain static calls on enums, so no server or setup is
 * involved.
 */
package com.bratavik.lottery.match.defines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MatchStatesTest {

    @Test
    public void basketballStateIsFoundByServerId() {
        // 50 and 11 are the ids these states carry. 12 matches no state and gives null, so callers
        // must handle a missing state.
        assertEquals(BasketballMatchState.Half, BasketballMatchState.getMatchState(50));
        assertEquals(BasketballMatchState.OT7, BasketballMatchState.getMatchState(11));
        assertNull(BasketballMatchState.getMatchState(12));
    }

    @Test
    public void basketballStatesFallIntoNotStartedProgressAndCompleted() {
        // Postponed and unconfirmed basketball matches both count as not started.
        assertTrue(BasketballMatchState.matchNotStarted(BasketballMatchState.Postpone.getId()));
        assertTrue(BasketballMatchState.matchNotStarted(BasketballMatchState.UnConfirm.getId()));
        assertTrue(BasketballMatchState.matchProgress(BasketballMatchState.ForthQuarter.getId()));
        assertTrue(BasketballMatchState.matchProgress(BasketballMatchState.OT7.getId()));
        assertTrue(BasketballMatchState.matchCompleted(BasketballMatchState.End.getId()));
        // Half time is neither "not started", "in progress" nor "completed".
        int half = BasketballMatchState.Half.getId();
        // No helper claims half time, so code that branches on these three helpers alone needs a
        // separate case for it.
        assertFalse(BasketballMatchState.matchNotStarted(half));
        assertFalse(BasketballMatchState.matchProgress(half));
        assertFalse(BasketballMatchState.matchCompleted(half));
    }

    @Test
    public void footballCutOrCancelledMatchesCountAsFinished() {
        // A cut or cancelled football match counts as completed. A postponed one counts as neither
        // completed nor not started.
        assertTrue(FootballMatchState.matchCompleted(FootballMatchState.Cut.getId()));
        assertTrue(FootballMatchState.matchCompleted(FootballMatchState.Cancel2.getId()));
        assertFalse(FootballMatchState.matchCompleted(FootballMatchState.Postpone.getId()));
        assertFalse(FootballMatchState.matchNotStarted(FootballMatchState.Postpone.getId()));
        // Half time is not "in progress".
        assertFalse(FootballMatchState.matchProgress(FootballMatchState.Half.getId()));
        assertTrue(FootballMatchState.matchProgress(FootballMatchState.OverTime.getId()));
    }

    @Test
    public void footballHalfScoreShowsOnceTheSecondHalfHasStarted() {
        // True during the first half and false in overtime. The test name ties the half-time score
        // to this turning false.
        assertTrue(FootballMatchState.matchSecondHalfNotStarted(FootballMatchState.FirstHalf.getId()));
        assertFalse(FootballMatchState.matchSecondHalfNotStarted(FootballMatchState.OverTime.getId()));
    }

    @Test
    public void changeTypesTellWhichTeamChanged() {
        // A list that holds HomeRedCard counts as a home change. GuestScore alone counts only for
        // the guest check, State alone is no guest change, and a null list gives false rather than
        // throwing.
        assertTrue(MatchChangeType.isHomeTeamMatchStateChange(Arrays.asList(MatchChangeType.State, MatchChangeType.HomeRedCard)));
        assertFalse(MatchChangeType.isHomeTeamMatchStateChange(Collections.singletonList(MatchChangeType.GuestScore)));
        assertTrue(MatchChangeType.isGuestTeamMatchStateChange(Collections.singletonList(MatchChangeType.GuestScore)));
        assertFalse(MatchChangeType.isGuestTeamMatchStateChange(Collections.singletonList(MatchChangeType.State)));
        assertFalse(MatchChangeType.isGuestTeamMatchStateChange(null));
    }
}
