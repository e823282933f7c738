/*
 * Tests the login password change while signed in as demo1, whose stored password starts as
 * demo123. The first test reaches the change screen by tapping through the security centre and the
 * login password page, launching each started Intent as a real activity. It then waits for the
 * store's password to become the new one. The other two open ChangePasswordFragment directly and
 * check that local checks show a toast and leave demo123 in the store.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.retrieve.ChangePasswordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    @Test
    public void newLoginPasswordReachesTheServer() throws Exception {
        // Security centre → login password page → change it, as the user gets there.
        SingleFragmentActivity centre = MemberTestSupport.open(com.bratavik.lottery.member.views.retrieve.SecurityCenterFragment.class, null);
        // Each tap starts an activity only as an Intent, and launch() then runs it so the next
        // page can be used.
        MemberTestSupport.tap(centre, "登录密码");
        SingleFragmentActivity page = MemberTestSupport.launch(SingleFragmentActivity.class,
                org.robolectric.Shadows.shadowOf(centre).getNextStartedActivity());
        MemberTestSupport.tap(page, "修改登录密码");
        SingleFragmentActivity activity = MemberTestSupport.launch(SingleFragmentActivity.class,
                org.robolectric.Shadows.shadowOf(page).getNextStartedActivity());
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_change_password_now, "demo123");
        MemberTestSupport.type(root, R.id.member_change_password_new, "secret99");
        MemberTestSupport.type(root, R.id.member_change_password_confirm, "secret99");

        root.findViewById(R.id.member_change_password_submit).performClick();

        Store.User user = MemberTestSupport.store().findUser("demo1");
        // The wait is the only assertion: it fails after 10 s if the store never holds the new
        // password.
        MemberTestSupport.waitFor(() -> "secret99".equals(user.password));
    }

    @Test
    public void currentIsRequiredAndTheConfirmationMustMatch() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(ChangePasswordFragment.class, null);
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_change_password_new, "secret99");
        MemberTestSupport.type(root, R.id.member_change_password_confirm, "secret98");
        // Submit stays disabled while the current password is empty, whatever the other two fields
        // hold.
        org.junit.Assert.assertFalse(root.findViewById(R.id.member_change_password_submit).isEnabled());
        MemberTestSupport.type(root, R.id.member_change_password_now, "demo123");

        // All fields are filled, so the button is enabled, but "secret98" does not match
        // "secret99".
        root.findViewById(R.id.member_change_password_submit).performClick();

        assertEquals("确认密码与密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("demo123", MemberTestSupport.store().findUser("demo1").password);
    }

    @Test
    public void tooShortPasswordIsRefusedBeforeSending() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(ChangePasswordFragment.class, null);
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_change_password_now, "demo123");
        // "abc" is three characters, and the length check refuses it before any request.
        MemberTestSupport.type(root, R.id.member_change_password_new, "abc");
        MemberTestSupport.type(root, R.id.member_change_password_confirm, "abc");

        root.findViewById(R.id.member_change_password_submit).performClick();

        assertEquals(activity.getString(R.string.member_change_password_length_tips), ShadowToast.getTextOfLatestToast());
        assertEquals("demo123", MemberTestSupport.store().findUser("demo1").password);
    }
}
