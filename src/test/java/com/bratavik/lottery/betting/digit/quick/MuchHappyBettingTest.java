/*
 * Drives the Jiangxi 11-choose-5 quick betting screen under Robolectric. It switches the play
 * through the popup that opens from the header title, picks numbers per position and follows the
 * pick to the confirm page. The helper text() flattens a view's text so that the popup entries can
 * be matched by play name. DigitGeneralBettingTest.grids finds first the play grid inside the
 * popup and later the position grids on the screen. The summary is read after
 * BettingTestSupport.idle(), and the confirm page is built from the intent the screen started for
 * a result.
 */
package com.bratavik.lottery.betting.digit.quick;

import static org.junit.Assert.assertEquals;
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
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.digit.general.DigitGeneralBettingTest;
import com.bratavik.lottery.betting.digit.quick.fragments.MuchHappyPanel;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Jiangxi 11-choose-5 as the lottery entry opens it, switched to "front two in order" from the
 * title's play list: one grid per position, a number picked in both places makes no bet, and the
 * confirm page lists the pick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MuchHappyBettingTest {
    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    /**
     * Joins the text of every TextView under the view, depth first and in child order. A view that
     * is neither a TextView nor a ViewGroup adds an empty string.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // The instanceof test sits in the loop condition, so a plain leaf view ends the loop at
        // once without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void picksFrontTwoInOrderAndConfirms() throws Exception {
        Intent intent = DigitQuickBettingActivity.createIntent(LotteryType.MuchHappy.getId(), null);
        DigitQuickBettingActivity activity = Robolectric.buildActivity(DigitQuickBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
        // the play types drop down from the title
        activity.findViewById(R.id.bratavik_ui_page_header_title).performClick();
        // The play list is the first GridView in the latest popup window, which the title tap
        // above opened.
        GridView plays = DigitGeneralBettingTest.grids(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                new ArrayList<>()).get(0);
        // The loop does not stop at a match, so every entry whose text contains the play name gets
        // clicked. Each view comes from the adapter, so entries the grid has not attached are
        // covered too.
        for (int i = 0; i < plays.getAdapter().getCount(); i++) {
            View play = plays.getAdapter().getView(i, null, plays);
            if (text(play).contains("前二直选")) {
                play.performClick();
            }
        }
        BettingTestSupport.idle();
        // After the switch, the screen shows one grid per position: entry 0 is the first place and
        // entry 1 the second, and the assertion below confirms there are exactly two.
        List<GridView> places = DigitGeneralBettingTest.grids(activity.getWindow().getDecorView(), new ArrayList<>());
        // first place 01 and 02, second place 01: only 02-01 is a bet
        places.get(0).getAdapter().getView(0, null, places.get(0)).performClick();
        // The first place now holds positions 0 and 1, while the second place holds only position
        // 0. Of the two pairs, only the one with different numbers counts, so the total is 1 bet
        // at 2.
        places.get(0).getAdapter().getView(1, null, places.get(0)).performClick();
        places.get(1).getAdapter().getView(0, null, places.get(1)).performClick();
        BettingTestSupport.idle();
        String summary = ((TextView) activity.findViewById(R.id.betting_digit_contents_summary)).getText().toString();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;

        assertEquals(2, places.size());
        assertEquals("江西11选5-前二直选", ((TextView) activity.findViewById(R.id.bratavik_ui_page_header_title)).getText().toString());
        assertTrue(summary, summary.startsWith("共1注，2元"));
        assertEquals(MuchHappyPanel.class.getName(), confirm.getStringExtra(BettingConfirmActivity.FRAGMENT_NAME_KEY));

        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, confirm).setup().get();
        BettingTestSupport.idle();
        ListView list = page.findViewById(R.id.betting_digit_contents_list);
        // The row view is built from the adapter so that its item summary can be read without a
        // layout pass.
        View row = list.getAdapter().getView(0, null, list);
        String total = ((TextView) page.findViewById(R.id.betting_digit_contents_summary)).getText().toString();
        assertEquals(1, list.getAdapter().getCount());
        // The confirm row names the play and its single bet, which shows the play switch went
        // through with the intent.
        assertEquals("前二直选 1注", ((TextView) row.findViewById(R.id.betting_digit_contents_item_summary)).getText().toString());
        assertTrue(total, total.startsWith("共1注，2元"));
    }
}
