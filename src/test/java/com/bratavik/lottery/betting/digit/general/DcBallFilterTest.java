/*
 * Drives the double colour ball page through its views. Reds are picked in the first shown grid
 * and a blue in the second, then filter is tapped. Robolectric only records the activities started
 * from there, so the test builds the filter page and the details page itself from the recorded
 * intents. It reads the chosen type's summary and waits for the details list to fill. With six
 * reds, only a toast follows the tap.
 */
package com.bratavik.lottery.betting.digit.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.digit.views.FilterActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Double colour ball red-ball filter: seven reds and one blue picked, the filter page offers the
 * filter types those reds allow, and a filter type's detail list shows the single bets it keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DcBallFilterTest {
    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /**
     * Flattens a row to text, depth first. A TextView yields its own text, and a group yields its
     * children's texts, each followed by '|'. A row can then be matched with contains whatever its
     * layout.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return text.toString();
    }

    /** Opens the double colour ball page as the lottery entry does, picks the reds and one blue, and taps filter. */
    private DigitGeneralBettingActivity pickAndFilter(int reds) throws Exception {
        Intent intent = DigitGeneralBettingActivity.createIntent(LotteryType.DcBall.getId(), null);
        DigitGeneralBettingActivity activity = Robolectric.buildActivity(DigitGeneralBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
        // The shown grids come in depth-first order; here index 0 is the red grid and index 1 the
        // blue grid.
        List<GridView> parts = DigitGeneralBettingTest.grids(activity.getWindow().getDecorView(), new ArrayList<>());
        for (int red = 0; red < reds; red++) {
            // Clicks freshly built item views at positions 0 to reds - 1, so the lowest reds are
            // picked. That is why the first kept bet below starts at 01.
            parts.get(0).getAdapter().getView(red, null, parts.get(0)).performClick();
        }
        parts.get(1).getAdapter().getView(0, null, parts.get(1)).performClick();
        // Lets the pick settle before filter is tapped. The idle after the tap lets the check's
        // toast or the start of the filter page happen.
        BettingTestSupport.idle();
        activity.findViewById(R.id.betting_digit_options_filter).performClick();
        BettingTestSupport.idle();
        return activity;
    }

    @Test
    public void filtersSevenRedsAndListsTheKeptBets() throws Exception {
        DigitGeneralBettingActivity activity = pickAndFilter(7);
        // The filter page is started for a result and only recorded, so its intent is taken here
        // and the page is built from it.
        Intent filter = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());

        FilterActivity filterPage = Robolectric.buildActivity(FilterActivity.class, filter).setup().get();
        BettingTestSupport.idle();
        ListView types = filterPage.findViewById(R.id.betting_digit_filter_list);
        // 中6保4 needs eight reds
        assertEquals(2, types.getAdapter().getCount());
        // The multiple box says what it is.
        assertTrue(BettingTestSupport.withText(filterPage.getWindow().getDecorView(), "倍").isShown());
        // Ticks the second filter type through the select control of a newly built row. The
        // summary is read after the idle, once it reflects the choice.
        types.getAdapter().getView(1, null, types).findViewById(R.id.betting_digit_filter_list_item_select).performClick();
        BettingTestSupport.idle();
        String summary = ((TextView) filterPage.findViewById(R.id.betting_digit_filter_summary)).getText().toString();
        // Tapping the row itself, rather than its select control, starts the details page. That
        // page is a plain started activity, not one started for a result.
        types.getAdapter().getView(1, null, types).performClick();
        Intent details = shadowOf(filterPage).getNextStartedActivity();
        SingleFragmentActivity detailsPage = Robolectric.buildActivity(SingleFragmentActivity.class, details).setup().get();
        ListView bets = detailsPage.findViewById(R.id.core_list_content);
        // The detail rows arrive asynchronously, so this polls for up to 10 s until the list has
        // any row.
        long end = System.currentTimeMillis() + 10000;
        while (bets.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            BettingTestSupport.idle();
        }

        // Six kept bets at 12 yuan in all, which matches the six rows counted below.
        assertEquals("共6注，12元", summary);
        // 中5保5 of seven reds: six bets, each leaving out another red, with the blue
        assertEquals(6, bets.getAdapter().getCount());
        View first = bets.getAdapter().getView(0, null, bets);
        // The first row keeps reds 01 to 06 and blue 01, so red 07 is the one left out.
        assertTrue(text(first).contains("01 02 03 04 05 06+01"));
    }

    @Test
    public void sixRedsAreTooFewToFilter() throws Exception {
        DigitGeneralBettingActivity activity = pickAndFilter(6);

        // The toast says a filter bet needs at least 7 reds.
        assertEquals("过滤投注红球个数不能小于7个", ShadowToast.getTextOfLatestToast());
        // The refused tap starts no filter page.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
