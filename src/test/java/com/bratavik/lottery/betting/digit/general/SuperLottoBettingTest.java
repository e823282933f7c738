/*
 * Drives the super lotto betting screen under Robolectric, from number taps to the confirm page,
 * and checks the bet counts and prices in its summary line. Each test builds
 * DigitGeneralBettingActivity from its own intent, taps views, and calls BettingTestSupport.idle()
 * before reading any text. It then builds BettingConfirmActivity from the intent the betting
 * screen started for a result. BettingTestSupport.start() and ApiTestSupport.stop() bracket every
 * test, and the grid lookup comes from DigitGeneralBettingTest.grids.
 */
package com.bratavik.lottery.betting.digit.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.digit.general.superlotto.views.SuperLottoPlayTypeFragment;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Super lotto as the lottery entry opens it: six front and two back numbers (six bets), then the
 * confirm page, where the append option makes a bet cost 3 and the multiple multiplies it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperLottoBettingTest {
    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void picksBothPoolsAndConfirmsWithAppendAndMultiple() throws Exception {
        // A null second argument lets the screen open on its default play, the two-pool pick this
        // test taps.
        Intent intent = DigitGeneralBettingActivity.createIntent(LotteryType.SuperLotto.getId(), null);
        DigitGeneralBettingActivity activity = Robolectric.buildActivity(DigitGeneralBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
        // The pool line after its label (奖池滚存：) gives the amount alone.
        assertEquals("10亿", ((TextView) activity.findViewById(R.id.betting_digit_bonus_pool)).getText().toString());
        // The test depends on the list order: entry 0 must be the front pool and entry 1 the back
        // pool.
        List<GridView> parts = DigitGeneralBettingTest.grids(activity.getWindow().getDecorView(), new ArrayList<>());
        // The last numbers of each pool (30-35 and 11-12), tapped where the grids show them.
        for (int front = 0; front < 6; front++) {
            // front runs 0 to 5, so the children tapped are 34 down to 29, the last six cells of
            // the front grid. getChildAt only reaches children the grid has attached, so this
            // relies on the whole pool being laid out.
            parts.get(0).getChildAt(34 - front).performClick();
        }
        for (int back = 0; back < 2; back++) {
            // back runs 0 to 1, so the children tapped are 11 and 10, the last two cells of the
            // back grid.
            parts.get(1).getChildAt(11 - back).performClick();
        }
        BettingTestSupport.idle();
        // The summary is read on the betting screen before confirm is tapped, so it shows the
        // price without the append option or a multiple: 6 bets at 2 each give 12.
        String summary = ((TextView) activity.findViewById(R.id.betting_digit_contents_summary)).getText().toString();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
        // The confirm page is started for a result, so the test takes its intent from the
        // for-result queue and builds the page from it later.
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;

        assertTrue(summary, summary.startsWith("共6注，12元"));
        assertEquals(SuperLottoPlayTypeFragment.class.getName(), confirm.getStringExtra(BettingConfirmActivity.FRAGMENT_NAME_KEY));

        // The confirm page gets the picks only through this intent, so it must show the same 6
        // bets.
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, confirm).setup().get();
        BettingTestSupport.idle();
        ((CheckBox) page.findViewById(R.id.betting_digit_contents_append)).setChecked(true);
        ((EditText) page.findViewById(R.id.betting_edit_text_multiple)).setText("2");
        BettingTestSupport.idle();
        String total = ((TextView) page.findViewById(R.id.betting_digit_contents_summary)).getText().toString();

        // 6 bets x 3 yuan x 2
        assertTrue(total, total.startsWith("共6注，36元"));
    }

    /** A random pick and two more random rows on the confirm page; a row's shown × deletes that row alone. */
    @Test
    public void aRowIsDeletedFromTheConfirmPage() throws Exception {
        Intent intent = DigitGeneralBettingActivity.createIntent(LotteryType.SuperLotto.getId(), null);
        DigitGeneralBettingActivity activity = Robolectric.buildActivity(DigitGeneralBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
        // One random pick makes one row with one bet.
        activity.findViewById(R.id.betting_digit_options_random).performClick();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        BettingTestSupport.idle();
        // Each tap on this button adds one more random row, so two taps give three rows: 3 bets at
        // 2 each is 6.
        page.findViewById(R.id.betting_digit_contents_random_1).performClick();
        page.findViewById(R.id.betting_digit_contents_random_1).performClick();
        BettingTestSupport.idle();
        TextView summary = page.findViewById(R.id.betting_digit_contents_summary);
        assertTrue(summary.getText().toString(), summary.getText().toString().startsWith("共3注，6元"));
        ListView rows = page.findViewById(R.id.betting_digit_contents_list);
        // withText finds the "×" view inside the first row that the list has attached.
        View delete = BettingTestSupport.withText(rows.getChildAt(0), "×");
        // This checks that the × is really on screen and not merely in the row's view tree.
        assertTrue(delete.getGlobalVisibleRect(new Rect()));
        delete.performClick();
        BettingTestSupport.idle();

        // Only the deleted row goes, so 2 rows remain and the price falls to 2 bets at 2 each, 4.
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(summary.getText().toString(), summary.getText().toString().startsWith("共2注，4元"));
    }
}
