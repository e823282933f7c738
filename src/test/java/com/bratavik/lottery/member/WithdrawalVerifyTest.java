/*
 * Tests the fragment that turns the withdrawal SMS check on, opened in a single-fragment activity
 * for demo1. The success path sends a code, reads it back from the store's verification codes,
 * types it and submits, then waits for the activity to finish and checks the stored
 * withdrawalVerification flag. The failure path submits with no code and expects a toast and an
 * activity still open.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.retrieve.WithdrawalVerifyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Turning the withdrawal SMS check on with a code sent to the bound phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithdrawalVerifyTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    @Test
    public void smsCheckIsTurnedOn() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(WithdrawalVerifyFragment.class, null);
        View root = activity.getWindow().getDecorView();
        assertEquals("验证码", String.valueOf(((android.widget.EditText) root.findViewById(R.id.member_drawing_verify_verification_code)).getHint()));
        root.findViewById(R.id.member_drawing_verify_send_verification_code).performClick();
        // The code is kept under a drawingVerify-prefixed key for the bound phone, separate from
        // the drawing key the withdrawal form uses.
        MemberTestSupport.waitFor(() -> MemberTestSupport.store().verificationCodes.containsKey("drawingVerify:13800000001"));
        MemberTestSupport.type(root, R.id.member_drawing_verify_verification_code,
                MemberTestSupport.store().verificationCodes.get("drawingVerify:13800000001"));
        // The check is off, so the button offers to turn it on.
        assertEquals("开启", ((android.widget.Button) root.findViewById(R.id.member_drawing_verify_submit)).getText().toString());

        root.findViewById(R.id.member_drawing_verify_submit).performClick();

        // Finishing the activity is the sign of success, so the stored flag is read only after it.
        MemberTestSupport.waitFor(activity::isFinishing);
        assertEquals(true, MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1"))
                .get("withdrawalVerification").getAsBoolean());
    }

    @Test
    public void emptyCodeIsRefused() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(WithdrawalVerifyFragment.class, null);
        View root = activity.getWindow().getDecorView();

        // With nothing typed the refusal toast is shown at once, and the activity must stay open.
        root.findViewById(R.id.member_drawing_verify_submit).performClick();

        assertEquals(activity.getString(R.string.member_phone_verify_code_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
