/*
 * Exercises refund requests for a recharge through DrawingAndRefundActivity. setUp seeds one
 * recharge for demo1 into member.recharges: order 9, money 20. openWithOrder opens the refund form
 * and picks that order. The tests check that a partial amount is stored in member.refunds, that an
 * amount above the recharge disables submit, and that a lone dot does not block a later amount.
 * The last test seeds a cancellable pending refund linked from the recharge by refundId, opens the
 * history tab and cancels it.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Asking for a refund of a recharge that did not arrive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefundTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
        JsonObject recharge = new JsonObject();
        recharge.addProperty("orderId", 9);
        // The userId ties the recharge to the signed-in user so the refund page offers it.
        recharge.addProperty("userId", MemberTestSupport.store().findUser("demo1").id);
        // 20 is the ceiling the tests probe: 5 is accepted and 25 keeps submit disabled.
        recharge.addProperty("money", 20);
        MemberTestSupport.store().table("member.recharges").add(recharge);
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    /** The refund page with the user's refundable recharge picked (the page queries them on a tap). */
    private static View openWithOrder() throws Exception {
        // null is passed for the tab here, while the history test passes TAB_HISTORY.
        DrawingAndRefundActivity activity = MemberTestSupport.launch(DrawingAndRefundActivity.class, DrawingAndRefundActivity.createRefundIntent(null));
        View root = activity.getWindow().getDecorView();
        // The form may only appear after the activity has started, so the container is waited for
        // before it is tapped.
        MemberTestSupport.waitFor(() -> root.findViewById(R.id.member_refund_id_container) != null);
        // Tapping the container makes the page query refundable recharges; the wait ends once
        // order 9 fills the id field.
        root.findViewById(R.id.member_refund_id_container).performClick();
        MemberTestSupport.waitFor(() -> "9".contentEquals(((TextView) root.findViewById(R.id.member_refund_id)).getText()));
        return root;
    }

    @Test
    public void refundOfPartOfTheRechargeIsRequested() throws Exception {
        View root = openWithOrder();
        MemberTestSupport.type(root, R.id.member_refund_money, "5");

        root.findViewById(R.id.member_refund_submit).performClick();

        MemberTestSupport.waitFor(() -> MemberTestSupport.store().table("member.refunds").size() == 1);
        JsonObject refund = MemberTestSupport.store().table("member.refunds").get(0);
        // The stored request carries the picked order id and the typed partial amount.
        assertEquals(9, refund.get("rechargeOrderId").getAsInt());
        assertEquals(5, refund.get("money").getAsInt());
    }

    @Test
    public void moreThanTheRechargeCannotBeSubmitted() throws Exception {
        View root = openWithOrder();

        MemberTestSupport.type(root, R.id.member_refund_money, "25");

        assertFalse(root.findViewById(R.id.member_refund_submit).isEnabled());
    }

    @Test
    public void amountTypedAfterALoneDotCanBeSubmitted() throws Exception {
        View root = openWithOrder();
        // A lone dot is typed before the amount, and submit must still end up enabled once 5 is
        // typed.
        MemberTestSupport.type(root, R.id.member_refund_money, ".");
        MemberTestSupport.type(root, R.id.member_refund_money, "5");

        assertTrue(root.findViewById(R.id.member_refund_submit).isEnabled());
    }

    @Test
    public void pendingRefundIsListedAndCancelled() throws Exception {
        JsonObject refund = new JsonObject();
        refund.addProperty("orderId", 31);
        refund.addProperty("userId", MemberTestSupport.store().findUser("demo1").id);
        refund.addProperty("rechargeOrderId", 9);
        refund.addProperty("money", 5);
        refund.addProperty("applyTimeText", "2026-12-01 10:00");
        refund.addProperty("stateText", "审核中");
        refund.addProperty("canCancel", true);
        MemberTestSupport.store().table("member.refunds").add(refund);
        // The recharge points at the refund through refundId; cancelling must remove that link, as
        // the last assertion checks.
        MemberTestSupport.store().table("member.recharges").get(0).addProperty("refundId", 31);
        DrawingAndRefundActivity activity = MemberTestSupport.launch(DrawingAndRefundActivity.class,
                DrawingAndRefundActivity.createRefundIntent(com.bratavik.lottery.member.views.refund.RefundMainFragment.TAB_HISTORY));
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "充值单号：9") != null);

        // Tapping 撤销 cancels the listed refund, after which its entry is expected to show the
        // cancelled state.
        MemberTestSupport.tap(activity, "撤销");

        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "订单状态：已撤销") != null);
        assertFalse(MemberTestSupport.store().table("member.recharges").get(0).has("refundId"));
    }
}
