/*
 * Checks the page for setting a pay password. A matching password, with one range switch turned
 * off, is saved to the stub store's user together with the range; a confirmation that differs is
 * refused on the page. Each test fills the fields through MemberTestSupport.type, clicks submit,
 * then reads the store.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.retrieve.PayPasswordSetFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.api.Store;

/** Setting the pay password, with the payments it guards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayPasswordSetTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    @Test
    public void payPasswordAndRangeAreSaved() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(PayPasswordSetFragment.class, null);
        View root = activity.getWindow().getDecorView();
        ((CompoundButton) root.findViewById(R.id.member_pay_password_range_virtual_payment)).setChecked(false);
        // Virtual payment was unchecked on the line above, so the saved status should have only
        // cash payment guarded.
        MemberTestSupport.type(root, R.id.member_pay_password, "246810");
        MemberTestSupport.type(root, R.id.member_pay_password_confirm, "246810");

        root.findViewById(R.id.member_pay_password_submit).performClick();

        // The page finishes after a successful save, so isFinishing marks that the server has
        // answered.
        MemberTestSupport.waitFor(activity::isFinishing);
        Store.User user = MemberTestSupport.store().findUser("demo1");
        assertEquals("246810", user.payPassword);
        JsonObject status = MemberTestSupport.memberFields(user).getAsJsonObject("payPasswordStatus");
        assertEquals(true, status.get("cashPayment").getAsBoolean());
        assertEquals(false, status.get("virtualPayment").getAsBoolean());
    }

    @Test
    public void differentConfirmationSendsNothing() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(PayPasswordSetFragment.class, null);
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_pay_password, "246810");
        MemberTestSupport.type(root, R.id.member_pay_password_confirm, "246811");

        root.findViewById(R.id.member_pay_password_submit).performClick();

        // Checked right after the click with no wait, so the refusal is the page's own check. The
        // store's password stays null because the demo user starts without one.
        assertEquals("确认密码与密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(MemberTestSupport.store().findUser("demo1").payPassword);
    }
}
