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
        SingleFragmentActivity activity = MemberTestSupport.open(ChangePasswordFragment.class, null);
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_change_password_now, "demo123");
        MemberTestSupport.type(root, R.id.member_change_password_new, "secret99");
        MemberTestSupport.type(root, R.id.member_change_password_confirm, "secret99");

        root.findViewById(R.id.member_change_password_submit).performClick();

        Store.User user = MemberTestSupport.store().findUser("demo1");
        MemberTestSupport.waitFor(() -> "secret99".equals(user.password));
    }

    @Test
    public void tooShortPasswordIsRefusedBeforeSending() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(ChangePasswordFragment.class, null);
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_change_password_now, "demo123");
        MemberTestSupport.type(root, R.id.member_change_password_new, "abc");
        MemberTestSupport.type(root, R.id.member_change_password_confirm, "abc");

        root.findViewById(R.id.member_change_password_submit).performClick();

        assertEquals(activity.getString(R.string.member_change_password_length_tips), ShadowToast.getTextOfLatestToast());
        assertEquals("demo123", MemberTestSupport.store().findUser("demo1").password);
    }
}
