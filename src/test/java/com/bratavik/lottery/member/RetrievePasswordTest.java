/*
 * Walks password retrieval with nobody signed in. The verify form asks the stub Store for an SMS
 * code, which the test reads back from verificationCodes under "retrieve:" plus the phone number
 * and types in. The page then finishes and starts the reset intent. The reset form is opened
 * directly, and the test polls the stored user's password or payPassword. Other tests check that
 * both reset pages keep pay-password mode after recreation, and that a wrong code leaves the page
 * open and writes nothing.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.retrieve.RetrievePasswordFragment;
import com.bratavik.lottery.member.views.retrieve.RetrievePasswordFragment2;
import com.bratavik.lottery.member.views.retrieve.ResetPasswordFragment;
import com.bratavik.lottery.member.views.retrieve.SetNewPasswordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Retrieving the login password: identity checked with an SMS code, then a new password set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrievePasswordTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start(null, null);
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    @Test
    public void verifiedUserSetsANewLoginPassword() throws Exception {
        SingleFragmentActivity verify = MemberTestSupport.open(RetrievePasswordFragment.class, null);
        View root = verify.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_user_name, "demo1");
        MemberTestSupport.type(root, R.id.member_phone_number, "13800000001");
        root.findViewById(R.id.member_get_identifying_code).performClick();
        // The code is sent asynchronously; its key joins the purpose and the phone number, and the
        // code is then typed back as a user would.
        MemberTestSupport.waitFor(() -> MemberTestSupport.store().verificationCodes.containsKey("retrieve:13800000001"));
        MemberTestSupport.type(root, R.id.member_identifying_code,
                MemberTestSupport.store().verificationCodes.get("retrieve:13800000001"));

        root.findViewById(R.id.member_retrieve_password_button).performClick();

        MemberTestSupport.waitFor(verify::isFinishing);
        // Only the action is checked; the reset page is opened directly below rather than from
        // this intent.
        assertEquals("newResetPasswordIntent", shadowOf(verify).getNextStartedActivity().getAction());

        // Without arguments the form sets the login password, which the final check on password
        // confirms.
        SingleFragmentActivity reset = MemberTestSupport.open(SetNewPasswordFragment.class, null);
        View form = reset.getWindow().getDecorView();
        MemberTestSupport.type(form, R.id.member_password, "fresh123");
        MemberTestSupport.type(form, R.id.member_password_confirm, "fresh123");
        form.findViewById(R.id.member_ok).performClick();

        MemberTestSupport.waitFor(() -> "fresh123".equals(MemberTestSupport.store().findUser("demo1").password));
    }

    /** The pay password, on the page the phone flavour opens: next needs all three fields; the new one its confirmation. */
    @Test
    public void verifiedUserSetsANewPayPassword() throws Exception {
        // createArguments(true) selects the pay-password variant; the reset intent below passes
        // the same flag on as args [true].
        SingleFragmentActivity verify = MemberTestSupport.open(RetrievePasswordFragment2.class, RetrievePasswordFragment2.createArguments(true));
        View root = verify.getWindow().getDecorView();
        // The phone and code fields say what they take.
        assertEquals("请输入绑定的手机号码", String.valueOf(((android.widget.EditText) root.findViewById(R.id.member_phone_number)).getHint()));
        assertEquals("验证码", String.valueOf(((android.widget.EditText) root.findViewById(R.id.member_identifying_code)).getHint()));
        MemberTestSupport.type(root, R.id.member_username, "demo1");
        MemberTestSupport.type(root, R.id.member_phone_number, "13800000001");
        root.findViewById(R.id.member_get_identifying_code).performClick();
        MemberTestSupport.waitFor(() -> MemberTestSupport.store().verificationCodes.containsKey("retrieve:13800000001"));
        // User name and phone alone leave next disabled; the code is the third field it waits for.
        assertFalse(root.findViewById(R.id.member_retrieve_next).isEnabled());
        MemberTestSupport.type(root, R.id.member_identifying_code,
                MemberTestSupport.store().verificationCodes.get("retrieve:13800000001"));

        root.findViewById(R.id.member_retrieve_next).performClick();

        MemberTestSupport.waitFor(verify::isFinishing);
        android.content.Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals("newResetPasswordIntent", next.getAction());
        assertEquals("[true]", next.getStringExtra("args"));

        SingleFragmentActivity reset = MemberTestSupport.open(SetNewPasswordFragment.class, SetNewPasswordFragment.createArguments(true));
        View form = reset.getWindow().getDecorView();
        MemberTestSupport.type(form, R.id.member_password, "135790");
        // A confirmation one digit off is refused with a toast, and nothing is saved yet.
        MemberTestSupport.type(form, R.id.member_password_confirm, "135791");
        form.findViewById(R.id.member_ok).performClick();
        assertEquals("确认密码与密码不一致", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        MemberTestSupport.type(form, R.id.member_password_confirm, "135790");
        form.findViewById(R.id.member_ok).performClick();

        MemberTestSupport.waitFor(() -> "135790".equals(MemberTestSupport.store().findUser("demo1").payPassword));
        // The login password keeps demo1's starting value, so only the pay password changed.
        assertEquals("demo123", MemberTestSupport.store().findUser("demo1").password);
    }

    /** Rebuilt (say, turned), the new password pages still set the pay password their arguments name. */
    @Test
    public void rebuiltPageStillSetsThePayPassword() throws Exception {
        assertTrue(rebuiltShows(SetNewPasswordFragment.class, SetNewPasswordFragment.createArguments(true), "新支付密码："));
        assertTrue(rebuiltShows(ResetPasswordFragment.class, ResetPasswordFragment.createArguments(true), "重置支付密码"));
    }

    /**
     * Builds the activity up to resumed and recreates it as a configuration change would. It then
     * runs pending main-looper tasks so the rebuilt fragment is drawn, and looks for the text.
     */
    private static boolean rebuiltShows(Class<? extends Fragment> page, Bundle arguments, String text) {
        ActivityController<SingleFragmentActivity> controller = Robolectric.buildActivity(SingleFragmentActivity.class,
                SingleFragmentActivity.newIntent("member", page, arguments)).setup();
        try {
            controller.recreate();
            ShadowLooper.idleMainLooper();
            return MemberTestSupport.text(controller.get(), text) != null;
        } finally {
            // The controller is torn down even if the lookup throws, so no activity is left
            // running into the next call.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void wrongCodeDoesNotVerify() throws Exception {
        SingleFragmentActivity verify = MemberTestSupport.open(RetrievePasswordFragment.class, null);
        View root = verify.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_user_name, "demo1");
        MemberTestSupport.type(root, R.id.member_phone_number, "13800000001");
        // A code typed without ever requesting one.
        MemberTestSupport.type(root, R.id.member_identifying_code, "000000");

        root.findViewById(R.id.member_retrieve_password_button).performClick();
        // The failing case has no condition to wait on, so the looper is idled 50 times with 10 ms
        // sleeps, about half a second, before checking.
        for (int i = 0; i < 50; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertFalse(verify.isFinishing());
        // A failed check writes nothing to member.retrieve.
        assertEquals(0, MemberTestSupport.store().table("member.retrieve").size());
    }
}
