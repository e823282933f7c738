/*
 * Drives member account screens end to end against the stubbed API. Each test starts the runtime
 * with MemberTestSupport.start, either signed in as demo1 or as a guest, and opens a fragment in a
 * SingleFragmentActivity. It then types into the fields, clicks, and turns the main looper until
 * the activity finishes or the store changes. SMS codes are never made up: code() reads the one
 * the stub recorded for the phone. Results are checked in the store's users and member fields, or
 * in the Intent the screen started, whose action names the navigation method.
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
import com.bratavik.lottery.core.widgets.region.RegionSwitchView;
import com.bratavik.lottery.member.views.PhoneServiceFragment;
import com.bratavik.lottery.member.views.binding.ModifyBindingPhoneFragment;
import com.bratavik.lottery.member.views.register.RegisterByPhoneFragment;
import com.bratavik.lottery.member.views.retrieve.RetrieveUsernameInputFragment;
import com.bratavik.lottery.member.views.retrieve.RetrieveUsernameSuccessFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.api.Store;

/** Account jobs with an SMS code: register by phone, retrieve the user name, change the bound phone; SMS notices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTest {

    /**
     * stop destroys every activity opened in the test, logs out and stops the API, so the next
     * test starts as a guest with no screen still listening to the shared session.
     */
    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    /**
     * Turns the looper (up to 10 s) until the stub has issued a code under this key, then returns
     * it. The key is the bare phone for registration and "purpose:phone" elsewhere, e.g.
     * "userName:13800000001".
     */
    private static String code(String key) throws Exception {
        MemberTestSupport.waitFor(() -> MemberTestSupport.store().verificationCodes.containsKey(key));
        return MemberTestSupport.store().verificationCodes.get(key);
    }

    @Test
    public void registerByPhoneWithTheSmsCode() throws Exception {
        // A guest session, since registering needs no login.
        MemberTestSupport.start(null, null);
        SingleFragmentActivity activity = MemberTestSupport.open(RegisterByPhoneFragment.class, null);
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_username, "phoneuser");
        MemberTestSupport.type(root, R.id.member_password, "abc12345");
        MemberTestSupport.type(root, R.id.member_phone_number, "13900000009");
        // The code request is asynchronous; code() below keeps the looper turning until the stub
        // has it.
        root.findViewById(R.id.member_get_identifying_code).performClick();
        String code = code("13900000009");
        assertFalse(root.findViewById(R.id.member_get_identifying_code).isEnabled()); // 60 s before a resend
        assertFalse(root.findViewById(R.id.member_register_submit).isEnabled()); // the code is still empty
        MemberTestSupport.type(root, R.id.member_identifying_code, code);

        // Submitting finishes the activity on success, so the wait below is the success signal.
        root.findViewById(R.id.member_register_submit).performClick();

        MemberTestSupport.waitFor(activity::isFinishing);
        // The new user is looked up in the store, not in the UI, and must carry the phone typed
        // above.
        Store.User user = MemberTestSupport.store().findUser("phoneuser");
        assertNotNull(user);
        assertEquals("13900000009", user.phone);
    }

    @Test
    public void userNameIsFoundByRealNameAndPhone() throws Exception {
        MemberTestSupport.start(null, null);
        // Gives demo1 a real name in its member fields before the page opens, so looking up that
        // name with phone 13800000001 has a match.
        MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).addProperty("realName", "张三");
        SingleFragmentActivity activity = MemberTestSupport.open(RetrieveUsernameInputFragment.class, null);
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_real_name, "张三");
        MemberTestSupport.type(root, R.id.member_phone_number, "13800000001");
        root.findViewById(R.id.member_get_identifying_code).performClick();
        String code = code("userName:13800000001");
        assertFalse(root.findViewById(R.id.member_retrieve_ok).isEnabled()); // the code is still empty
        MemberTestSupport.type(root, R.id.member_identifying_code, code);

        root.findViewById(R.id.member_retrieve_ok).performClick();

        MemberTestSupport.waitFor(activity::isFinishing);
        // The recording IntentFactory turns each navigation call into an Intent whose action is
        // the method name and whose "args" is the arguments' string form, so one matching user
        // reads "[demo1]".
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("newRetrieveUsernameSuccessIntent", result.getAction());
        assertEquals("[demo1]", result.getStringExtra("args"));
        // The result page the navigation opens with that answer.
        SingleFragmentActivity found = MemberTestSupport.open(RetrieveUsernameSuccessFragment.class, RetrieveUsernameSuccessFragment.createArguments("demo1"));
        // Opening that result page directly with the same name checks that it lists the name as
        // plain text.
        assertEquals("demo1", ((android.widget.TextView) found.findViewById(R.id.member_retrieve_username_list)).getText().toString());
    }

    @Test
    public void boundPhoneIsChangedWithBothCodes() throws Exception {
        // Signed in as demo1, whose bound phone receives the unbind code under
        // "unbind:13800000001".
        MemberTestSupport.start("demo1", "demo123");
        SingleFragmentActivity activity = MemberTestSupport.open(ModifyBindingPhoneFragment.class, null);
        View root = activity.getWindow().getDecorView();
        root.findViewById(R.id.member_get_unbind_identifying_code).performClick();
        MemberTestSupport.type(root, R.id.member_unbind_identifying_code, code("unbind:13800000001"));
        // Checked after the unbind code is typed but before a new number is entered: the code
        // button for the new phone must still be disabled.
        assertFalse(root.findViewById(R.id.member_get_modify_phone_identifying_code).isEnabled());
        MemberTestSupport.type(root, R.id.member_new_binding_phone_number, "13700000007");
        root.findViewById(R.id.member_get_modify_phone_identifying_code).performClick();
        // The second code goes to the new phone and is stored under the "bindPhone:" key.
        MemberTestSupport.type(root, R.id.member_modify_phone_identifying_code, code("bindPhone:13700000007"));

        root.findViewById(R.id.member_binding_phone_number_submit).performClick();

        MemberTestSupport.waitFor(activity::isFinishing);
        // Once the activity has finished, the store holds the new number in place of the old one.
        assertEquals("13700000007", MemberTestSupport.store().findUser("demo1").phone);
    }

    @Test
    public void smsNoticeSettingsAreSavedOnBack() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
        SingleFragmentActivity activity = MemberTestSupport.open(PhoneServiceFragment.class, null);
        RegionSwitchView withdrawal = (RegionSwitchView) activity.findViewById(R.id.member_drawing_notification);
        // Only the withdrawal switch changes, and no submit button exists in this flow.
        withdrawal.setChecked(true);

        // The back press is what saves: the test waits for the finish, then reads
        // phoneService.withdrawalNotice from the member fields.
        activity.onBackPressed();

        Store.User user = MemberTestSupport.store().findUser("demo1");
        MemberTestSupport.waitFor(activity::isFinishing);
        assertTrue(MemberTestSupport.memberFields(user).getAsJsonObject("phoneService").get("withdrawalNotice").getAsBoolean());
    }

    @Test
    public void smsNoticesWithoutABoundPhoneOpenThePhoneBinding() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
        // Clears demo1's phone in the store, and refreshUserInfo pulls that into the session. The
        // wait makes sure the session has no phone before the page opens.
        MemberTestSupport.store().findUser("demo1").phone = null;
        com.bratavik.lottery.core.UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> com.bratavik.lottery.core.UserSession.getInstance().getUserInfo().getPhoneNumber() == null);

        SingleFragmentActivity activity = MemberTestSupport.open(PhoneServiceFragment.class, null);

        // The page closes at once, asserted with no wait, and starts the binding page. Its args
        // end with 3, the binding type passed to newBindingIntent.
        assertTrue(activity.isFinishing());
        Intent binding = shadowOf(activity).getNextStartedActivity();
        assertEquals("newBindingIntent", binding.getAction());
        assertTrue(binding.getStringExtra("args").endsWith(", 3]"));
    }
}
