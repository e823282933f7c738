/*
 * Parses the plain-text change feeds directly through onParseResponse, without a server. Each
 * record ends with "!" and its fields are split on "^". A football record carries its id, state,
 * two times, scores and red cards. A basketball record carries its id, state, the section clock
 * text and the two scores.
 */
package com.bratavik.lottery.match.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The plain-text change feeds: "!" between records, "^" between fields, times in GMT+8. */
@RunWith(RobolectricTestRunner.class)
public class MatchChangeFeedTest {

    @Test
    public void footballRecordsAreReadFieldByField() {
        // The second record leaves its fourth field, the actual start time, empty.
        List<FootballMatchChange> changes = FootballMatchChangeRequest.create().onParseResponse(
                "9001^3^2026-12-16 19:30:00^2026-12-16 20:20:00^2^1^1^0^0^1!9002^0^2026-12-16 22:00:00^^0^0^0^0^0^0!");
        // The trailing "!" yields no third, empty record.
        assertEquals(2, changes.size());
        FootballMatchChange first = changes.get(0);
        assertEquals(9001, first.getScheduleId());
        assertEquals(3, first.getState());
        assertEquals(2, first.gethScore());
        assertEquals(1, first.getgScore());
        assertEquals(1, first.gethHScore());
        assertEquals(1, first.getgRedCard());
        // 20:20 in GMT+8 is 12:20 UTC.
        assertEquals(java.time.Instant.parse("2026-12-16T12:20:00Z").toEpochMilli(), first.getActualStartTime().getTime());
        // An empty time field parses to null rather than failing the record.
        assertNull(changes.get(1).getActualStartTime());
    }

    @Test
    public void emptyFeedsGiveNoChanges() {
        // Both an empty body and a null body give an empty list rather than null, so callers can
        // iterate without a check.
        assertTrue(FootballMatchChangeRequest.create().onParseResponse("").isEmpty());
        assertTrue(FootballMatchChangeRequest.create().onParseResponse(null).isEmpty());
    }

    @Test
    public void emptyBasketballFeedsGiveNoChanges() {
        assertTrue(BasketballMatchChangeRequest.create().onParseResponse("").isEmpty());
        assertTrue(BasketballMatchChangeRequest.create().onParseResponse(null).isEmpty());
    }

    @Test
    public void basketballRecordsCarryTheSectionClock() {
        // Five fields: id 9101, state 3, clock 05:12, then home 71 and guest 68.
        List<BasketballMatchChange> changes = BasketballMatchChangeRequest.create().onParseResponse("9101^3^05:12^71^68!");
        assertEquals(1, changes.size());
        assertEquals(9101, changes.get(0).getScheduleId());
        // The section clock is kept as text, exactly as the feed sends it.
        assertEquals("05:12", changes.get(0).getSectionRemainTimeText());
        assertEquals(71, changes.get(0).gethScore());
        assertEquals(68, changes.get(0).getgScore());
    }
}
