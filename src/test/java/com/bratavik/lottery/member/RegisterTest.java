/*
 * Covers registration with no user signed in. It tests the plain RegisterFragment form, its
 * user-name rule, and RegisterByAlipayFragment, which gets the external account name as an
 * argument. A successful submit is expected to create the user in the stub Store, sign the session
 * in as that user and finish the form. The plain form then starts the success page, which is
 * launched by hand so one of its next steps can be tapped.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.member.views.register.RegisterFragment;
import com.bratavik.lottery.member.views.register.RegisterSuccessFragment;
import com.bratavik.lottery.member.views.register.RegisterByAlipayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Registering with a user name and password, then the page after registering. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        // Null credentials start the support with nobody signed in, so the later session user name
        // can only come from registering.
        MemberTestSupport.start(null, null);
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    /** The page after registering lists the server's next steps; a tap opens that step's screen. */
    @Test
    public void newAccountIsCreatedAndTheSuccessPageOpensANextStep() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(RegisterFragment.class, null);
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_username, "newuser1");
        MemberTestSupport.type(root, R.id.member_password, "abc12345");

        root.findViewById(R.id.member_register_submit).performClick();

        // The form finishing marks the end of the asynchronous register call.
        MemberTestSupport.waitFor(activity::isFinishing);
        assertNotNull(MemberTestSupport.store().findUser("newuser1"));
        assertEquals("newuser1", UserSession.getInstance().getUserInfo().getUserName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The success page is found as a fragment class name among the intent's extra values,
        // without depending on which key holds it.
        assertTrue(next.getExtras().keySet().stream()
                .anyMatch(key -> RegisterSuccessFragment.class.getName().equals(next.getExtras().get(key))));
        SingleFragmentActivity success = MemberTestSupport.launch(SingleFragmentActivity.class, next);

        // 去购彩 is one next step: it must start the lottery main intent and close the success page.
        MemberTestSupport.tap(success, "去购彩");

        assertEquals("newLotteryMainIntent", shadowOf(success).getNextStartedActivity().getAction());
        assertTrue(success.isFinishing());
    }

    @Test
    public void elevenDigitUserNameKeepsSubmitDisabled() {
        SingleFragmentActivity activity = MemberTestSupport.open(RegisterFragment.class, null);
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_password, "abc12345");
        assertFalse(root.findViewById(R.id.member_register_submit).isEnabled());

        // An eleven-digit all-number name keeps submit off even with a valid password, while a
        // name with letters turns it on.
        MemberTestSupport.type(root, R.id.member_username, "13800000000");
        assertFalse(root.findViewById(R.id.member_register_submit).isEnabled());
        MemberTestSupport.type(root, R.id.member_username, "player7");
        assertTrue(root.findViewById(R.id.member_register_submit).isEnabled());
    }

    @Test
    public void alipayUserGetsTheChosenNameAndIsSignedIn() throws Exception {
        android.os.Bundle arguments = new android.os.Bundle();
        // The external account name is passed in the arguments and expected at the end of the
        // account label.
        arguments.putString(RegisterByAlipayFragment.ALIPAY_NAME_KEY, "zhang@alipay.test");
        SingleFragmentActivity activity = MemberTestSupport.open(RegisterByAlipayFragment.class, arguments);
        View root = activity.getWindow().getDecorView();
        assertTrue(((android.widget.TextView) root.findViewById(R.id.member_register_alipay_username)).getText()
                .toString().endsWith("zhang@alipay.test"));
        // The chosen user name, not the external account name, becomes the new user.
        MemberTestSupport.type(root, R.id.member_register_alipay_et_username, "alipayer1");

        root.findViewById(R.id.member_register_alipay_btn_submit).performClick();

        MemberTestSupport.waitFor(activity::isFinishing);
        assertNotNull(MemberTestSupport.store().findUser("alipayer1"));
        assertEquals("alipayer1", UserSession.getInstance().getUserInfo().getUserName());
    }
}
