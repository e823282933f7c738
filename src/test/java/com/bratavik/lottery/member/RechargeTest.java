/*
 * Drives the recharge flow under Robolectric against the stub Store. Each test signs in as demo1,
 * opens RechargeFragment2 in a SingleFragmentActivity, and follows each recorded intent by
 * launching it by hand. One test fills the amount page and expects one row in member.recharges
 * with the user's balance unchanged. Another expects the ways page to finish and start a binding
 * intent when no identity is stored. The third checks the minimum amount that enables submit.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.member.views.recharge.RechargeFragment2;
import com.bratavik.lottery.member.views.recharge.RechargeWebFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.List;

import stubs.api.Store;

/** Recharge: the ways to pay, then the amount page; the order made stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RechargeTest {

    @Before
    public void setUp() throws Exception {
        // Signs in as the stub user demo1 before each test; the later findUser("demo1") lookups
        // use that same user.
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        // Undoes start after every test, whether it passed or failed, since JUnit runs @After
        // methods either way.
        MemberTestSupport.stop();
    }

    @Test
    public void wayThenAmountMakesAnUnpaidOrder() throws Exception {
        Store.User user = MemberTestSupport.store().findUser("demo1");
        // Stores a real name and ID number on the stub user so the ways page does not redirect to
        // binding, which waysNeedTheIdBoundFirst shows it does without them.
        MemberTestSupport.memberFields(user).addProperty("realName", "张三");
        MemberTestSupport.memberFields(user).addProperty("idNumber", "11010119900101123X");
        // The session holds its own copy of the user info, so it is refreshed and polled until the
        // new real name shows; opening the page earlier would see the unbound state.
        UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> "张三".equals(UserSession.getInstance().getUserInfo().getRealName()));

        // Read before the order is made so the last assertion can show the balance did not move.
        BigDecimal balance = user.balance;
        SingleFragmentActivity ways = MemberTestSupport.open(RechargeFragment2.class, null);
        MemberTestSupport.tap(ways, "银行卡充值");
        // The tap only records an intent in Robolectric; the amount page is then launched from it
        // by hand.
        Intent amountPage = shadowOf(ways).getNextStartedActivity();
        SingleFragmentActivity activity = MemberTestSupport.launch(SingleFragmentActivity.class, amountPage);
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_recharge_money, "50");
        MemberTestSupport.type(root, R.id.member_recharge_bank_card_account, "6222000011112222");

        root.findViewById(R.id.member_recharge_submit).performClick();

        // The started activity after submit marks the request as done, and by then exactly one
        // order row is expected.
        List<JsonObject> orders = MemberTestSupport.store().table("member.recharges");
        MemberTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1, orders.size());
        // compareTo is used because BigDecimal.equals also compares scale, so 50 and 50.00 would
        // not be equal.
        assertEquals(0, new BigDecimal("50").compareTo(orders.get(0).get("money").getAsBigDecimal()));
        assertEquals("6222000011112222", orders.get(0).get("account").getAsString());
        // The payment page is recognised by RechargeWebFragment's class name appearing in the
        // intent's URI form.
        assertTrue(shadowOf(activity).getNextStartedActivity().toUri(0).contains(RechargeWebFragment.class.getName()));
        // The order stays unpaid: the balance equals the value read before the flow.
        assertEquals(balance, user.balance);
    }

    @Test
    public void waysNeedTheIdBoundFirst() throws Exception {
        // No real name or ID number is set in this test, so the page is expected to close itself
        // at once.
        SingleFragmentActivity ways = MemberTestSupport.open(RechargeFragment2.class, null);

        assertTrue(ways.isFinishing());
        Intent binding = shadowOf(ways).getNextStartedActivity();
        assertEquals("newBindingIntent", binding.getAction());
        // Only the tail of the serialized args is checked: the last argument must be 2.
        assertTrue(binding.getStringExtra("args").endsWith(", 2]"));
    }

    @Test
    public void amountBelowTheMinimumKeepsSubmitOff() throws Exception {
        Store.User user = MemberTestSupport.store().findUser("demo1");
        MemberTestSupport.memberFields(user).addProperty("realName", "张三");
        MemberTestSupport.memberFields(user).addProperty("idNumber", "11010119900101123X");
        UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> "张三".equals(UserSession.getInstance().getUserInfo().getRealName()));
        SingleFragmentActivity ways = MemberTestSupport.open(RechargeFragment2.class, null);
        MemberTestSupport.tap(ways, "银行卡充值");
        SingleFragmentActivity activity = MemberTestSupport.launch(SingleFragmentActivity.class, shadowOf(ways).getNextStartedActivity());
        View root = activity.getWindow().getDecorView();
        // At the minimum amount but with no card account, submit stays off, so the card field is
        // required as well.
        MemberTestSupport.type(root, R.id.member_recharge_money, "2");
        assertEquals(false, root.findViewById(R.id.member_recharge_submit).isEnabled()); // no card chosen or typed
        MemberTestSupport.type(root, R.id.member_recharge_bank_card_account, "6222000011112222");

        // With a card typed, 1.99 keeps submit off and 2 turns it on, which brackets a lower bound
        // of exactly 2.
        MemberTestSupport.type(root, R.id.member_recharge_money, "1.99");
        assertEquals(false, root.findViewById(R.id.member_recharge_submit).isEnabled());
        MemberTestSupport.type(root, R.id.member_recharge_money, "2");
        assertTrue(root.findViewById(R.id.member_recharge_submit).isEnabled());
    }
}
