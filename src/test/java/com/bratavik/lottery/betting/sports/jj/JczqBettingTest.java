package com.bratavik.lottery.betting.sports.jj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.LoginRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;

/** Jczq as the lottery entry opens it: the match list, picks, the sports confirm page (prize range) and the purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JczqBettingTest {
    private JjSportsBettingActivity activity;

    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
        Intent intent = JjSportsBettingActivity.newIntent(LotteryType.Jczq.getId(), null, null);
        activity = Robolectric.buildActivity(JjSportsBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    private static List<View> options(View view, List<View> found) {
        if (view instanceof SportsBettingOptionView) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            options(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Taps the given option cells of the list (6 a match: win/draw/lose, then the handicap ones) and confirms. */
    private void pickAndConfirm(int... cells) throws Exception {
        List<View> options = options(activity.getWindow().getDecorView(), new ArrayList<>());
        for (int cell : cells) {
            options.get(cell).performClick();
        }
        BettingTestSupport.idle();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
    }

    @Test
    public void picksTwoMatchesConfirmsAndBuys() throws Exception {
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        pickAndConfirm(0, 6);
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, confirm).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }

        assertEquals("共1注，2元", ((TextView) page.findViewById(R.id.betting_sports_summary)).getText().toString());
        // Home wins at 1.80 and 1.90: one 2x1 bet pays 2 x 1.80 x 1.90.
        String prize = ((TextView) page.findViewById(R.id.betting_sports_prize_rough_estimate_info)).getText().toString();
        assertTrue(prize, prize.contains("6.84"));

        page.findViewById(R.id.betting_self_buy).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ApiServer.store().table("orders").isEmpty() && System.currentTimeMillis() < end) {
            BettingTestSupport.idle();
        }
        assertEquals(LotteryType.Jczq.getId(), ApiServer.store().table("orders").get(0).getAsJsonObject("scheme").get("lotteryType").getAsInt());
        assertEquals(0, new BigDecimal(98).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    /** The second match sells no single-match bet, so it alone makes no pass. */
    @Test
    public void oneMatchIsNotEnoughForAPass() throws Exception {
        pickAndConfirm(6);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
