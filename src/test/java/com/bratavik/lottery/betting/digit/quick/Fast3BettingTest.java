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

/** Fast3 as the lottery entry opens it: the sum page, one sum picked, then the confirm page is opened with it. */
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
        Intent intent = DigitQuickBettingActivity.createIntent(LotteryType.Fast3.getId(), null);
        DigitQuickBettingActivity activity = Robolectric.buildActivity(DigitQuickBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
        ViewGroup sums = activity.findViewById(R.id.k3_options_sum_content);
        sums.getChildAt(0).performClick();
        BettingTestSupport.idle();
        String summary = ((TextView) activity.findViewById(R.id.betting_digit_contents_summary)).getText().toString();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();

        assertTrue(summary, summary.startsWith("共1注，2元"));
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BettingConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(Fast3PlayFragment.class.getName(), confirm.getStringExtra(BettingConfirmActivity.FRAGMENT_NAME_KEY));
    }
}
