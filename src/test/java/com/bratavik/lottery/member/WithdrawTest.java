/*
 * Exercises the withdrawal side of DrawingAndRefundActivity under Robolectric against the member
 * store. setUp gives demo1 a balance of 100, a real name, an ID number and one bound card, then
 * refreshes the session's user info and waits until it holds exactly one card. Tests that need
 * other data change the stored user, refresh again and wait for the session before launching the
 * page, since the app picks changes up through that refresh. Outcomes are checked in the store:
 * the user's frozen amount and the rows of member.drawings.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.bratavik.lottery.member.views.bank.BankBindingFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubs.api.Store;

/** Applying for a withdrawal to the bound card: the amount leaves the free balance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithdrawTest {
    /**
     * The store's demo1 record; tests set its balance, frozen amount and pay password directly,
     * and read frozen back to see what the screen did.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
        user = MemberTestSupport.store().findUser("demo1");
        // A balance of 100 leaves room for the 50 withdrawn in the tests below.
        user.balance = new BigDecimal("100");
        JsonObject fields = MemberTestSupport.memberFields(user);
        fields.addProperty("realName", "张三");
        fields.addProperty("idNumber", "11010119900101123X");
        // The card lives in the member fields as the banks array, with defaultBankIndex 0 pointing
        // at it; openWithdrawal waits for this card's name to show.
        JsonObject card = new JsonObject();
        card.addProperty("id", 41);
        card.addProperty("type", 1);
        card.addProperty("name", "工商银行");
        card.addProperty("account", "6222000011112222");
        card.addProperty("maskedAccount", "**** **** **** 2222");
        card.addProperty("endNoText", "尾号2222");
        JsonArray banks = new JsonArray();
        banks.add(card);
        fields.add("banks", banks);
        fields.addProperty("defaultBankIndex", 0);
        // The app picks the new data up as it does after any change: by refreshing the user info.
        UserSession.getInstance().refreshUserInfo(false);
        // The refresh is asynchronous; waiting for exactly one card makes sure the session holds
        // the new data before any test opens the page.
        MemberTestSupport.waitFor(() -> UserSession.getInstance().getUserInfo().getBanks() != null
                && UserSession.getInstance().getUserInfo().getBanks().length == 1);
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    /**
     * Launches the drawing intent with no tab, which opens the withdrawal form, and returns only
     * once the bank name view shows the card's name, so typing into the form happens after its
     * data is bound.
     */
    private DrawingAndRefundActivity openWithdrawal() throws Exception {
        DrawingAndRefundActivity activity = MemberTestSupport.launch(DrawingAndRefundActivity.class, DrawingAndRefundActivity.createDrawingIntent(null));
        // The page is ready when it shows the user's card.
        MemberTestSupport.waitFor(() -> "工商银行".contentEquals(((android.widget.TextView)
                activity.getWindow().getDecorView().findViewById(R.id.member_drawing_bank_name)).getText()));
        return activity;
    }

    /** Withdrawing needs the ID bound (else its binding page), then a card (else the card binding page). */
    @Test
    public void withdrawalNeedsTheIdThenACard() throws Exception {
        // With the ID still bound, emptying banks must send the page to card binding: the started
        // intent's URI names BankBindingFragment.
        MemberTestSupport.memberFields(user).add("banks", new JsonArray());
        UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> UserSession.getInstance().getUserInfo().getBanks().length == 0);
        DrawingAndRefundActivity noCard = MemberTestSupport.launch(DrawingAndRefundActivity.class, DrawingAndRefundActivity.createDrawingIntent(null));
        assertTrue(shadowOf(noCard).getNextStartedActivity().toUri(0).contains(BankBindingFragment.class.getName()));

        // Removing the ID number as well takes precedence over the missing card: the page starts
        // the newBindingIntent action instead, and the last value in its args string is 2.
        MemberTestSupport.memberFields(user).remove("idNumber");
        UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> UserSession.getInstance().getUserInfo().getIdNumber() == null);
        DrawingAndRefundActivity noId = MemberTestSupport.launch(DrawingAndRefundActivity.class, DrawingAndRefundActivity.createDrawingIntent(null));
        android.content.Intent binding = shadowOf(noId).getNextStartedActivity();
        assertEquals("newBindingIntent", binding.getAction());
        assertTrue(binding.getStringExtra("args").endsWith(", 2]"));
    }

    @Test
    public void amountIsFrozenForTheWithdrawal() throws Exception {
        DrawingAndRefundActivity activity = openWithdrawal();
        View root = activity.getWindow().getDecorView();
        // Fifty of the 100 balance, with the name matching the stored realName and demo1's login
        // password.
        MemberTestSupport.type(root, R.id.member_drawing_amount_draw, "50");
        MemberTestSupport.type(root, R.id.member_drawing_real_name, "张三");
        MemberTestSupport.type(root, R.id.member_drawing_login_password, "demo123");

        root.findViewById(R.id.member_drawing_submit).performClick();

        // Success shows as 50 moved to frozen; compareTo is used because BigDecimal equals also
        // compares scale, so 50 and 50.00 would not be equal.
        MemberTestSupport.waitFor(() -> user.frozen.compareTo(new BigDecimal("50")) == 0);
        // One submit writes one order row.
        assertEquals(1, MemberTestSupport.store().table("member.drawings").size());
    }

    /** A set pay password replaces the login password; the SMS check, when on, needs its code. */
    @Test
    public void payPasswordAndSmsCodeAreAskedWhenSet() throws Exception {
        // With a pay password set, the login password typed below is not enough: the first submit
        // toasts the missing pay password.
        user.payPassword = "246810";
        // Turning withdrawalVerification on in the stored fields adds the SMS code step; the wait
        // confirms the session has picked the flag up before the page opens.
        MemberTestSupport.memberFields(user).addProperty("withdrawalVerification", true);
        UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> UserSession.getInstance().getUserInfo().isWithdrawalVerification());
        DrawingAndRefundActivity activity = openWithdrawal();
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_drawing_amount_draw, "50");
        MemberTestSupport.type(root, R.id.member_drawing_real_name, "张三");
        MemberTestSupport.type(root, R.id.member_drawing_login_password, "demo123");
        root.findViewById(R.id.member_drawing_submit).performClick();
        assertEquals(activity.getString(R.string.member_drawing_pay_password_null), ShadowToast.getTextOfLatestToast());

        // With the pay password filled, the next check is the SMS code, so the second submit
        // toasts that it is missing and the field shows its hint.
        MemberTestSupport.type(root, R.id.member_drawing_pay_password, "246810");
        root.findViewById(R.id.member_drawing_submit).performClick();
        assertEquals(activity.getString(R.string.member_drawing_sms_code_null), ShadowToast.getTextOfLatestToast());
        assertEquals("请输入短信验证码", String.valueOf(((android.widget.EditText) root.findViewById(R.id.member_drawing_sms_code)).getHint()));

        // Sending the code stores it under a drawing-prefixed key for the user's phone; the test
        // reads it back from the store and types it.
        root.findViewById(R.id.member_drawing_send_verification_code).performClick();
        MemberTestSupport.waitFor(() -> MemberTestSupport.store().verificationCodes.containsKey("drawing:13800000001"));
        MemberTestSupport.type(root, R.id.member_drawing_sms_code, MemberTestSupport.store().verificationCodes.get("drawing:13800000001"));
        root.findViewById(R.id.member_drawing_submit).performClick();

        // With login password, pay password and code all filled, the third submit freezes the 50.
        MemberTestSupport.waitFor(() -> user.frozen.compareTo(new BigDecimal("50")) == 0);
    }

    @Test
    public void amountBelowTenIsRefused() throws Exception {
        DrawingAndRefundActivity activity = openWithdrawal();
        View root = activity.getWindow().getDecorView();
        // 5 is below ten, so the screen toasts before sending; frozen stays zero and no order row
        // is written.
        MemberTestSupport.type(root, R.id.member_drawing_amount_draw, "5");
        MemberTestSupport.type(root, R.id.member_drawing_real_name, "张三");
        MemberTestSupport.type(root, R.id.member_drawing_login_password, "demo123");

        root.findViewById(R.id.member_drawing_submit).performClick();

        assertEquals(activity.getString(R.string.member_drawing_amount_not_enough), ShadowToast.getTextOfLatestToast());
        assertEquals(BigDecimal.ZERO, user.frozen);
        assertEquals(0, MemberTestSupport.store().table("member.drawings").size());
    }

    @Test
    public void cancellingAPendingOrderFreesTheAmount() throws Exception {
        // The order goes straight into member.drawings with 50 already frozen, as a pending
        // cancelable order would leave it; the activity opens on the orders tab.
        user.frozen = new BigDecimal("50");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 77);
        order.addProperty("userId", user.id);
        order.addProperty("money", 50);
        order.addProperty("accountName", "工商银行");
        order.addProperty("endNoText", "尾号2222");
        order.addProperty("applyTimeText", "2026-12-01 10:00");
        order.addProperty("stateText", "审核中");
        order.addProperty("canCancel", true);
        MemberTestSupport.store().table("member.drawings").add(order);
        DrawingAndRefundActivity activity = MemberTestSupport.launch(DrawingAndRefundActivity.class,
                DrawingAndRefundActivity.createDrawingIntent(com.bratavik.lottery.member.views.drawing.DrawingFragment.TAB_ORDERS));

        // After tapping 撤销 the row's state text changes and the frozen 50 returns to zero; signum
        // checks zero without depending on the result's scale.
        MemberTestSupport.tap(activity, "撤销");

        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "订单状态：已撤销") != null);
        assertEquals(0, user.frozen.signum());
    }

    /** "Withdraw all": the whole free balance goes out as isClean, below ten too; two or less is refused. */
    @Test
    public void withdrawAllTakesTheWholeFreeBalanceAboveTwo() throws Exception {
        // A free balance of 2 is at the limit: checking withdraw-all toasts the clean-fail message
        // and unchecks the box again.
        user.balance = new BigDecimal("2");
        UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> UserSession.getInstance().getUserInfo().getBalance().doubleValue() == 2);
        DrawingAndRefundActivity small = openWithdrawal();
        ((android.widget.CompoundButton) small.findViewById(R.id.user_drawing_money_clear)).setChecked(true);
        assertEquals(small.getString(R.string.member_drawing_clean_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(false, ((android.widget.CompoundButton) small.findViewById(R.id.user_drawing_money_clear)).isChecked());

        // 8.5 is above two but below the ten that a typed amount needs, yet withdraw-all submits
        // it with no amount typed, and all 8.5 ends up frozen.
        user.balance = new BigDecimal("8.5");
        UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> UserSession.getInstance().getUserInfo().getBalance().doubleValue() == 8.5);
        DrawingAndRefundActivity activity = openWithdrawal();
        View root = activity.getWindow().getDecorView();
        ((android.widget.CompoundButton) root.findViewById(R.id.user_drawing_money_clear)).setChecked(true);
        MemberTestSupport.type(root, R.id.member_drawing_real_name, "张三");
        MemberTestSupport.type(root, R.id.member_drawing_login_password, "demo123");

        root.findViewById(R.id.member_drawing_submit).performClick();

        MemberTestSupport.waitFor(() -> user.frozen.compareTo(new BigDecimal("8.5")) == 0);
    }
}
