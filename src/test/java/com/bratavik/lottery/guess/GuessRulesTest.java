/*
 * Checks GuessBettingUtil's slip rules on hand-built matches: the submit string, dropping matches
 * without picks, single-pass support, units and bean amounts for 2x1, and the cap on the multiple.
 * It also checks that GuessCheckInManager counts each user once a day. Expected values are fixed
 * numbers worked from the selections.
 */
package com.bratavik.lottery.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.guess.helpers.GuessBettingUtil;
import com.bratavik.lottery.guess.helpers.GuessCheckInManager;
import com.bratavik.lottery.guess.models.GuessBettingOption;
import com.bratavik.lottery.guess.models.GuessSclassSelOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The bet slip's rules and the once-a-day check-in. */
@RunWith(RobolectricTestRunner.class)
public class GuessRulesTest {

    private static GuessSclassSelOption option(int code) {
        // Options differ only in their code; every other constructor argument is the same.
        return new GuessSclassSelOption("o" + code, 2f, code, true);
    }

    /** A match with the given selected codes per play type (key 5 single-pass capable, key 7 not). */
    private static GuessBettingOption match(int matchId, List<Integer> spf, List<Integer> rq) {
        // Each match always has both play keys, even when a list is empty.
        SparseArray<GuessBettingOption.PlayTypeOption> plays = new SparseArray<>();
        List<GuessSclassSelOption> spfItems = new ArrayList<>();
        for (int code : spf) {
            spfItems.add(option(code));
        }
        List<GuessSclassSelOption> rqItems = new ArrayList<>();
        for (int code : rq) {
            rqItems.add(option(code));
        }
        plays.put(5, new GuessBettingOption.PlayTypeOption(spfItems, "", true));
        plays.put(7, new GuessBettingOption.PlayTypeOption(rqItems, "-1", false));
        return new GuessBettingOption(matchId, "英超", "主", "客", plays);
    }

    @Test
    public void slipContentUnitsAndAmountFollowTheSelection() {
        GuessBettingOption first = match(1, Arrays.asList(3, 1), Collections.singletonList(0));
        GuessBettingOption second = match(2, Collections.singletonList(3), Collections.<Integer>emptyList());
        GuessBettingOption empty = match(3, Collections.<Integer>emptyList(), Collections.<Integer>emptyList());

        // Key 5's codes 3 and 1 give "3,1#5", key 7's code 0 gives "0#7", and the two parts are
        // joined by '_'.
        assertEquals("3,1#5_0#7", GuessBettingUtil.buildSubmitContents(Collections.singletonList(first)).get(0).getContent());
        // The match with no picks is dropped, and the others keep their order.
        assertEquals(Arrays.asList(first, second), GuessBettingUtil.filterSelectedOptions(Arrays.asList(first, empty, second)));

        // A let-ball pick cannot go alone; plain win/draw/lose picks can.
        assertFalse(GuessBettingUtil.supportsSinglePass(Collections.singletonList(first)));
        assertTrue(GuessBettingUtil.supportsSinglePass(Collections.singletonList(second)));
        // With no picks at all, single pass is refused as well.
        assertFalse(GuessBettingUtil.supportsSinglePass(Collections.singletonList(empty)));

        // 2x1 of a match with 3 picks and one with 1 pick: 3 units, 100 beans each.
        PassModeSelected twoByOne = new PassModeSelected(PassCategory.Normal, PassType.P2_1);
        // first counts 3 picks (3, 1 and 0) and second counts 1, so one 2x1 combination of the two
        // gives 3 × 1 = 3 units.
        int units = GuessBettingUtil.calculateUnits(Arrays.asList(first, second), false, twoByOne);
        assertEquals(3, units);
        // 3 units × multiple 5 × 100 beans = 1500.
        assertEquals(1500, GuessBettingUtil.calculateAmount(units, 5));
        // Under 2x1, neither one match nor four yield any units.
        assertEquals(0, GuessBettingUtil.calculateUnits(Collections.singletonList(first), false, twoByOne));
        assertEquals(0, GuessBettingUtil.calculateUnits(Arrays.asList(first, second, first, second), false, twoByOne));
        assertEquals("2串1", GuessBettingUtil.describePassMode(twoByOne));
        assertEquals("单关", GuessBettingUtil.describePassMode(PassModeSelected.SINGLE_PASS));
    }

    @Test
    public void multipleIsKeptWithinOneHundredThousandBeans() {
        // A multiple of 0 is raised to 1.
        assertEquals(1, GuessBettingUtil.limitMultiple(2, 0));
        // 2 × 100 × 50 = 10000 is under the cap, so 50 is kept.
        assertEquals(50, GuessBettingUtil.limitMultiple(2, 50));
        // 3 × 100 × 333 = 99900, while 334 would reach 100200, past 100000, so 1000 drops to 333.
        assertEquals(333, GuessBettingUtil.limitMultiple(3, 1000));
        // 2 × 100 × 501 = 100200 exceeds the cap; 500 gives exactly 100000, which is allowed.
        assertEquals(500, GuessBettingUtil.limitMultiple(2, 501));
    }

    @Test
    public void checkInCountsOncePerUserAndDay() {
        // Initialised before getInstance, because the manager keeps the app it is first created
        // with.
        AppRuntime.init(RuntimeEnvironment.getApplication(), "Lottery", 0);
        GuessCheckInManager manager = GuessCheckInManager.getInstance();
        assertTrue(manager.checkIn(90001));
        // A second check-in by the same user on the same day is refused, while another user is
        // counted on its own.
        assertFalse(manager.checkIn(90001));
        assertTrue(manager.checkIn(90002));
    }
}
