/*
 * A fixed MixSportsSelection is fed to SportsHelper in two ways. buildSportsContents turns it into
 * one SportsContent per match, with its dan flag. getPlayTypeCounts turns it into per-match arrays
 * of option counts. The tests read from both the order of matches and of play types.
 */
package com.bratavik.lottery.betting.sports.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The submitted content of a sports selection and the per-match play type counts that the mixed
 * pass units are counted from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportsHelperTest {
    /**
     * MixOption takes the play type first and the option id second. Match 30 has options 0 and 2
     * of play type 5 and is the dan. Match 12 has one option of play type 1 and options 0 and 3 of
     * play type 2.
     */
    private static MixSportsSelection selection() {
        final MixSportsSelection selection = new MixSportsSelection();
        selection.add(30, new MixOption(5, 0));
        selection.add(30, new MixOption(5, 2));
        selection.add(12, new MixOption(1, 1));
        selection.add(12, new MixOption(2, 0));
        selection.add(12, new MixOption(2, 3));
        selection.setDan(30, true);
        return selection;
    }

    @Test
    public void contentListsMatchesByIdWithTheirOptionsPerPlayType() {
        final MixSportsSelection selection = selection();
        // Removing match 12 and adding match 7 leaves two matches. The contents are ordered by
        // match id, so 7 comes before 30.
        selection.remove(12);
        selection.add(7, new MixOption(5, 1));
        final ItemList<SchemeCreateRequest.SportsContent> contents = SportsHelper.buildSportsContents(selection, false);
        assertEquals(2, contents.size());
        assertEquals(7, contents.get(0).getMatchId());
        // The content is the option ids joined by commas, then '#', then the play type.
        assertEquals("1#5", contents.get(0).getContent());
        assertEquals("0,2#5", contents.get(1).getContent());
        assertEquals(true, contents.get(1).isDan());
        // with multiples each option carries its own (1 unless set)
        assertEquals("0|1,2|1#5", SportsHelper.buildSportsContents(selection, true).get(1).getContent());
    }

    @Test
    public void playTypeCountsArePerMatchInPlayTypeOrder() {
        // Rows follow ascending match id, so counts[0] is match 12 (1 option of play type 1, 2 of
        // play type 2) and counts[1] is match 30 (2 options of play type 5).
        final int[][] counts = SportsHelper.getPlayTypeCounts(selection());
        assertEquals(2, counts.length);
        assertArrayEquals(new int[]{1, 2}, counts[0]);
        assertArrayEquals(new int[]{2}, counts[1]);
    }
}
