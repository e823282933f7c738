/*
 * Exercises the pay password page for a user who already has one: closing it, verifying it to open
 * the range dialog and save a switch, and changing it. Setup writes a pay password into the stub
 * store's user and refreshes the session. It then waits until the refreshed info reports virtual
 * payment guarded, so the page opens in its "set" state. Tests drive the page through
 * MemberTestSupport and check the store's user afterwards. rangeSwitch searches the activity's
 * dialog fragments for the range dialog's switch.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.retrieve.PayPasswordMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.api.Store;

/** The pay password page of a user who has one: close it, verify it to change its range, change it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayPasswordMainTest {
    /**
     * The stub store's record for the demo user; tests read it to see what the page sent to the
     * server.
     */
    private Store.User user;
    private SingleFragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
        user = MemberTestSupport.store().findUser("demo1");
        user.payPassword = "246810";
        // The store was changed outside the session, so the session is refreshed and awaited
        // before the page opens. Otherwise the page could read info with no pay password.
        com.bratavik.lottery.core.UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> com.bratavik.lottery.core.UserSession.getInstance().getUserInfo()
                .getPayPasswordStatus().isVirtualPayment());
        activity = MemberTestSupport.open(PayPasswordMainFragment.class, null);
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    @Test
    public void closingWithTheCurrentPasswordTurnsItOff() throws Exception {
        MemberTestSupport.tap(activity, "关闭支付密码");
        MemberTestSupport.enter(activity, "246810");

        // A null password in the store shows that the close request was accepted.
        MemberTestSupport.waitFor(() -> user.payPassword == null);
    }

    @Test
    public void verifiedPasswordOpensTheRangeWhoseSwitchIsSaved() throws Exception {
        MemberTestSupport.tap(activity, "支付密码使用范围");
        MemberTestSupport.enter(activity, "246810");

        MemberTestSupport.waitFor(() -> rangeSwitch() != null);
        // Unchecking the switch starts the save; idling the main looper runs the posted work
        // before the store is polled.
        rangeSwitch().setChecked(false);
        ShadowLooper.idleMainLooper();

        MemberTestSupport.waitFor(() -> MemberTestSupport.memberFields(user).has("payPasswordStatus")
                && !MemberTestSupport.memberFields(user).getAsJsonObject("payPasswordStatus").get("virtualPayment").getAsBoolean());
        // Only virtual payment was switched off, so cash payment must still be on in the saved
        // status.
        assertEquals(true, MemberTestSupport.memberFields(user).getAsJsonObject("payPasswordStatus").get("cashPayment").getAsBoolean());
    }

    @Test
    public void changingNeedsTheCurrentPassword() throws Exception {
        MemberTestSupport.tap(activity, "修改支付密码");
        SingleFragmentActivity change = MemberTestSupport.launch(SingleFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity());
        View root = change.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_change_password_now, "246810");
        MemberTestSupport.type(root, R.id.member_change_password_new, "135790");
        MemberTestSupport.type(root, R.id.member_change_password_confirm, "135790");

        root.findViewById(R.id.member_change_password_submit).performClick();

        MemberTestSupport.waitFor(() -> "135790".equals(user.payPassword));
    }

    /** The virtual payment switch of the range dialog, once it shows. */
    private CompoundButton rangeSwitch() {
        // Returns the switch from the first showing dialog that has it, or null while no such
        // dialog is up, which is the state waitFor polls past.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View found = ((DialogFragment) fragment).getDialog().findViewById(R.id.user_pay_password_virtual_payment);
                if (found != null) {
                    return (CompoundButton) found;
                }
            }
        }
        return null;
    }

    @Test
    public void newPasswordLongerThanFifteenIsRefused() throws Exception {
        MemberTestSupport.tap(activity, "修改支付密码");
        SingleFragmentActivity change = MemberTestSupport.launch(SingleFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity());
        View root = change.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_change_password_now, "246810");
        // Sixteen digits is one more than the fifteen the test name allows.
        MemberTestSupport.type(root, R.id.member_change_password_new, "1234567890123456");
        MemberTestSupport.type(root, R.id.member_change_password_confirm, "1234567890123456");

        root.findViewById(R.id.member_change_password_submit).performClick();

        // The toast is read right after the click without waiting, so the refusal comes from the
        // page itself, and the stored password stays the old one.
        assertEquals(change.getString(R.string.member_change_password_length_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("246810", user.payPassword);
    }

    @Test
    public void wrongPasswordLeavesItOn() throws Exception {
        MemberTestSupport.tap(activity, "关闭支付密码");
        MemberTestSupport.enter(activity, "111111");

        // Any toast ends the wait; its text is not checked, only that the stored password is
        // unchanged.
        MemberTestSupport.waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("246810", user.payPassword);
    }
}
