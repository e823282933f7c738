package com.bratavik.lottery.betting.sports.tradition;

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

import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowToast;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.sports.tradition.views.AbstractTraditionBettingFragment;
import com.bratavik.lottery.betting.sports.tradition.views.TraditionSportsBettingActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import stubs.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Traditional football: a Toto14 pick of all fourteen matches and its confirm page, bought; fewer matches are refused; a Toto9 dan. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that all fourteen match rows are laid out.
@Config(application = Application.class, qualifiers = "w360dp-h3000dp")
public class TraditionBettingTest {
    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    private TraditionSportsBettingActivity pickAndConfirm(int matches) throws Exception {
        return pickAndConfirm(LotteryType.Toto14, matches);
    }

    /** The lottery as the lottery entry opens it; the first outcome ("3", home win) is tapped on the given number of matches, and the extra cells, then confirm. */
    private TraditionSportsBettingActivity pickAndConfirm(LotteryType lottery, int matches, int... cells) throws Exception {
        TraditionSportsBettingActivity activity = Robolectric.buildActivity(TraditionSportsBettingActivity.class,
                TraditionSportsBettingActivity.createIntent(lottery.getId())).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }
        List<View> options = options(activity.getWindow().getDecorView(), new ArrayList<>());
        for (int row = 0; row < matches; row++) {
            options.get(3 * row).performClick();
        }
        for (int cell : cells) {
            options.get(cell).performClick();
        }
        BettingTestSupport.idle();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
        return activity;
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

    @Test
    public void picksAllFourteenMatchesAndConfirms() throws Exception {
        BettingConfirmActivity page = confirmPage(pickAndConfirm(14));
        assertEquals("共1注，2元", summary(page));
        // The confirm rows number the matches in the issue as the list does, 1 to 14.
        assertNotNull(BettingTestSupport.withText(page.getWindow().getDecorView(), "第1场"));
        assertNotNull(BettingTestSupport.withText(page.getWindow().getDecorView(), "第14场"));
    }

    /** The confirm page of the pick, with its summary shown. */
    private static BettingConfirmActivity confirmPage(TraditionSportsBettingActivity activity) throws Exception {
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, confirm).setup().get();
        for (int i = 0; i < 5; i++) {
            BettingTestSupport.idle();
        }
        return page;
    }

    /** Buys the confirm page's scheme as demo1 (logged in with 100 yuan) and answers the order's scheme. */
    private static JsonObject buy(BettingConfirmActivity page) throws Exception {
        page.findViewById(R.id.betting_self_buy).performClick();
        return BettingTestSupport.awaitOrder();
    }

    private static String summary(BettingConfirmActivity page) {
        return ((TextView) page.findViewById(R.id.betting_sports_summary)).getText().toString();
    }

    /** Draws also picked on the first two matches: four bets, bought for 8 yuan. */
    @Test
    public void twoDoublesAreChargedForFourBets() throws Exception {
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        BettingConfirmActivity page = confirmPage(pickAndConfirm(LotteryType.Toto14, 14, 1, 4));

        assertEquals("共4注，8元", summary(page));
        assertEquals(8, buy(page).get("cost").getAsInt());
        assertEquals(0, new BigDecimal(92).compareTo(ApiServer.store().findUser("demo1").balance));
    }

    /** Toto9 of ten matches: ten bets of nine; the first made a dan, nine bets that all hold it. */
    @Test
    public void toto9DanKeepsTheMatchInEveryBet() throws Exception {
        ApiServer.store().findUser("demo1").balance = new BigDecimal(100);
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        BettingConfirmActivity page = confirmPage(pickAndConfirm(LotteryType.Toto9, 10));
        assertEquals("共10注，20元", summary(page));
        // a confirm row: the three outcomes, then the dan
        options(page.getWindow().getDecorView(), new ArrayList<>()).get(3).performClick();
        BettingTestSupport.idle();

        assertEquals("共9注，18元", summary(page));
        JsonObject scheme = buy(page);
        assertEquals(18, scheme.get("cost").getAsInt());
        assertTrue(scheme.get("content").getAsString(), scheme.get("content").getAsString().startsWith("0#_"));
    }

    /** A confirm page opened without a current issue shows none and refuses the buy with a message. */
    @Test
    public void confirmWithoutAnIssueRefusesToBuy() throws Exception {
        Intent confirm = shadowOf(pickAndConfirm(14)).getNextStartedActivityForResult().intent;
        confirm.getBundleExtra(BettingConfirmActivity.FRAGMENT_ARGS_KEY).remove(AbstractTraditionBettingFragment.CURRENT_ISSUE_KEY);
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, confirm).setup().get();
        BettingTestSupport.idle();

        page.findViewById(R.id.betting_self_buy).performClick();
        BettingTestSupport.idle();
        assertEquals("暂无可售期次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirteenMatchesAreRefused() throws Exception {
        TraditionSportsBettingActivity activity = pickAndConfirm(13);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
