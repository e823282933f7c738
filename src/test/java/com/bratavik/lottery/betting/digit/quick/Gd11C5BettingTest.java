/*
 * Drives the Guangdong 11-choose-5 quick betting screen under Robolectric from two picks through
 * to a placed order. It builds DigitQuickBettingActivity and taps two numbers. It reads the
 * summary, header and play rule, then takes the confirm intent. Before the confirm page is built,
 * it gives the stored user a balance and logs that user in. It then taps self buy and checks the
 * order JSON returned by BettingTestSupport.awaitOrder and the balance left on the stored user.
 */
package com.bratavik.lottery.betting.digit.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.BettingTestSupport;
import com.bratavik.lottery.betting.digit.quick.fragments.Gd11C5Panel;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import stubs.api.ApiServer;
import stubs.api.Store;

/**
 * Guangdong 11-choose-5 as the lottery entry opens it: "any one" with two numbers picked, the
 * confirm page, and the purchase the stand-in keeps (the chase buttons stay hidden behind the
 * online gate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Gd11C5BettingTest {
    @Before
    public void setUp() throws Exception {
        BettingTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void picksAnyOneAndBuys() throws Exception {
        // A null category opens the default play, which the header assertion shows is "any one".
        Intent intent = DigitQuickBettingActivity.createIntent(LotteryType.Gd11C5.getId(), null);
        DigitQuickBettingActivity activity = Robolectric.buildActivity(DigitQuickBettingActivity.class, intent).setup().get();
        BettingTestSupport.idle();
        GridView numbers = activity.findViewById(R.id.betting_digit_options_selection_area);
        // The cell views come straight from the adapter, so the clicks do not depend on which
        // children the grid has attached. Positions 2 and 6 are two distinct numbers.
        numbers.getAdapter().getView(2, null, numbers).performClick();
        numbers.getAdapter().getView(6, null, numbers).performClick();
        BettingTestSupport.idle();
        // With "any one", each picked number is its own bet: 2 picks give 2 bets at 2 each, so 4.
        String summary = ((TextView) activity.findViewById(R.id.betting_digit_contents_summary)).getText().toString();
        activity.findViewById(R.id.betting_options_confirm).performClick();
        BettingTestSupport.idle();
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;

        assertEquals("广东11选5-任选一", ((TextView) activity.findViewById(R.id.bratavik_ui_page_header_title)).getText().toString());
        // The play type's own rule: any one needs one number.
        assertEquals("至少选1个号码", ((TextView) activity.findViewById(R.id.betting_digit_play_type_intro)).getText().toString());
        assertTrue(summary, summary.startsWith("共2注，4元"));
        // The chase option is checked on both the betting screen and the confirm page, and it is
        // hidden on both.
        assertFalse(activity.findViewById(R.id.betting_digit_options_chase).isShown());
        assertEquals(Gd11C5Panel.class.getName(), confirm.getStringExtra(BettingConfirmActivity.FRAGMENT_NAME_KEY));

        // The stored user is given a balance of 100 before login, so the purchase has funds and
        // the deduction can be checked afterwards.
        Store.User user = ApiServer.store().findUser("demo1");
        user.balance = new BigDecimal(100);
        // The login is awaited before the confirm page is built, so the page and the self buy run
        // as this logged-in user.
        ApiTestSupport.await(LoginRequest.create().setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        BettingConfirmActivity page = Robolectric.buildActivity(BettingConfirmActivity.class, confirm).setup().get();
        BettingTestSupport.idle();
        assertFalse(page.findViewById(R.id.betting_digit_options_chase).isShown());
        page.findViewById(R.id.betting_self_buy).performClick();

        // awaitOrder hands back the order the self buy submitted as JSON, so its lottery type and
        // unit count can be read directly.
        JsonObject scheme = BettingTestSupport.awaitOrder();
        assertEquals(LotteryType.Gd11C5.getId(), scheme.get("lotteryType").getAsInt());
        assertEquals(2, scheme.getAsJsonArray("contents").get(0).getAsJsonObject().get("units").getAsInt());
        // 100 less the 4 this order costs leaves 96. compareTo is used because BigDecimal.equals
        // would also compare scale, and 96 against 96.00 would then fail.
        assertEquals(0, new BigDecimal(96).compareTo(user.balance));
    }
}
