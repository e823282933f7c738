package com.bratavik.lottery.betting.digit.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.classic.phone.app.NavigationIntents;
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

/**
 * Happy Poker 3 is a quick lottery with no betting page of its own (no play types, left out of
 * the implemented lotteries): the app's betting route opens the quick betting screen, which says
 * so and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HappyPoker3BettingTest {
    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void saysItCannotBeBoughtAndCloses() throws Exception {
        Intent intent = new NavigationIntents().newBettingIntent(LotteryType.HappyPoker3.getId(), null, null);
        DigitQuickBettingActivity activity = Robolectric.buildActivity(DigitQuickBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();

        assertEquals(DigitQuickBettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getString(R.string.betting_error_lottery_betting_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
