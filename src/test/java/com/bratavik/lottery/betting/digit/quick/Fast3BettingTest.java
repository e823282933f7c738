/*
 * Drives the Fast3 quick betting screen under Robolectric and checks the summary line after taps
 * on the sum page and on the two-number page. Both tests build DigitQuickBettingActivity from
 * DigitQuickBettingActivity.createIntent and differ only in the category id they pass. They call
 * BettingTestSupport.idle() between the taps and every read of the summary. The first test also
 * checks where the confirm button sends the picks: which activity is started and which fragment
 * name it carries.
 */
package com.bratavik.lottery.betting.digit.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.digit.quick.fast3.Fast3PlayFragment;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3Categories;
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

/** Fast3 as the lottery entry opens it: the sum page, one sum picked, then the confirm page is opened with it; the two-number page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Fast3BettingTest {
    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void picksASumAndConfirms() throws Exception {
        // A null category makes the screen open on its sum page, whose options sit in
        // k3_options_sum_content.
        Intent intent = DigitQuickBettingActivity.createIntent(LotteryType.Fast3.getId(), null);
        DigitQuickBettingActivity activity = Robolectric.buildActivity(DigitQuickBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
        ViewGroup sums = activity.findViewById(R.id.k3_options_sum_content);
        // Child 0 is the first sum. A single sum is one bet, so the summary must start with 1 bet
        // at 2.
        sums.getChildAt(0).performClick();
        BettingTestSupport.idle();
        String summary = ((TextView) activity.findViewById(R.id.betting_digit_contents_summary)).getText().toString();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();

        assertTrue(summary, summary.startsWith("共1注，2元"));
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The component of the started intent shows the confirm button opens
        // BettingConfirmActivity, and the extra checked next names the fragment that page will
        // show.
        assertEquals(BettingConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(Fast3PlayFragment.class.getName(), confirm.getStringExtra(BettingConfirmActivity.FRAGMENT_NAME_KEY));
    }

    /** The two-number page: two different numbers and a pair picked together give one summary of both plays. */
    @Test
    public void twoNumberPlaysAddUpInOneSummary() throws Exception {
        // Passing the TwoNum category id opens the two-number page directly instead of the sum
        // page.
        Intent intent = DigitQuickBettingActivity.createIntent(LotteryType.Fast3.getId(), K3Categories.TwoNum.getId());
        DigitQuickBettingActivity activity = Robolectric.buildActivity(DigitQuickBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
        // options stand at even places, spacers between them
        ViewGroup different = activity.findViewById(R.id.k3_options_two_diff_content);
        // Children 0 and 2 are the first two options because odd children are spacers, so the two
        // clicks pick two different numbers.
        different.getChildAt(0).performClick();
        different.getChildAt(2).performClick();
        ((ViewGroup) activity.findViewById(R.id.k3_options_two_same_multi_content)).getChildAt(0).performClick();
        BettingTestSupport.idle();
        String summary = ((TextView) activity.findViewById(R.id.betting_digit_contents_summary)).getText().toString();

        // a draw of 1,1,2 wins both bets: 8 + 15 less the 4 paid; 1,2,x wins only the 8
        assertEquals("共2注，4元，盈利4至19元", summary);
    }
}
