/*
 * Tests BindingUserInfoFragment in ID card and phone modes, and the identity page reached from the
 * mine page, all signed in as demo1. The mode comes from createArguments with a UserBindingType's
 * type. On success the activity finishes, and the result is read from the store: realName and
 * idNumber in the member fields, or the user's phone. The last test sets the identity on the
 * server side, refreshes the session and waits until it sees it before opening the mine page.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.member.views.binding.BindingUserInfoFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Binding the real name and ID card (the page the router opens with type 2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingIdentityTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    /**
     * Opens the form in ID card mode.
     */
    private static SingleFragmentActivity openIdCardPage() {
        return MemberTestSupport.open(BindingUserInfoFragment.class,
                BindingUserInfoFragment.createArguments(UserBindingType.BindingIdCard.getType()));
    }

    @Test
    public void realNameAndIdAreBoundAndThePageCloses() throws Exception {
        SingleFragmentActivity activity = openIdCardPage();
        View root = activity.getWindow().getDecorView();
        // The phone row is hidden in ID card mode.
        assertEquals(View.GONE, root.findViewById(R.id.phone_number_view).getVisibility());
        MemberTestSupport.type(root, R.id.member_real_name, "张三");
        MemberTestSupport.type(root, R.id.member_identity, "11010119900101123X");

        root.findViewById(R.id.member_binding_user_info_sumbmit).performClick();

        // Finishing signals a successful bind; the fields are read from the store afterwards.
        MemberTestSupport.waitFor(activity::isFinishing);
        JsonObject fields = MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1"));
        assertEquals("张三", fields.get("realName").getAsString());
        assertEquals("11010119900101123X", fields.get("idNumber").getAsString());
    }

    /** The phone page (type 3, where the SMS notices send a user without a phone): the phone is bound with its code. */
    @Test
    public void phoneIsBoundWithItsCode() throws Exception {
        // Clears demo1's phone in the store only, the state of a user with no phone.
        MemberTestSupport.store().findUser("demo1").phone = null;
        SingleFragmentActivity activity = MemberTestSupport.open(BindingUserInfoFragment.class,
                BindingUserInfoFragment.createArguments(UserBindingType.BindingPhoneNumber.getType()));
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_phone_number, "13700000008");
        root.findViewById(R.id.member_get_identifying_code).performClick();
        // The code request is asynchronous; the code is read once the stub has it under
        // "bindPhone:13700000008".
        MemberTestSupport.waitFor(() -> MemberTestSupport.store().verificationCodes.containsKey("bindPhone:13700000008"));
        MemberTestSupport.type(root, R.id.member_identifying_code, MemberTestSupport.store().verificationCodes.get("bindPhone:13700000008"));

        root.findViewById(R.id.member_binding_user_info_sumbmit).performClick();

        MemberTestSupport.waitFor(activity::isFinishing);
        assertEquals("13700000008", MemberTestSupport.store().findUser("demo1").phone);
    }

    @Test
    public void emptyRealNameSendsNothing() throws Exception {
        // The real name is left empty, and only the ID number is typed.
        SingleFragmentActivity activity = openIdCardPage();
        View root = activity.getWindow().getDecorView();
        MemberTestSupport.type(root, R.id.member_identity, "11010119900101123X");

        root.findViewById(R.id.member_binding_user_info_sumbmit).performClick();

        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // The page stays open, and realName never appears in the member fields, so nothing was
        // sent.
        assertFalse(activity.isFinishing());
        assertTrue(!MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).has("realName"));
    }

    @Test
    public void idcardFactoryCreatesTheIdcardPage() {
        // getClass equality shows that create returns exactly a UserIdcardFragment, not a
        // subclass.
        assertEquals(com.bratavik.lottery.member.views.UserIdcardFragment.class,
                com.bratavik.lottery.member.views.UserIdcardFragment.create().getClass());
    }

    @Test
    public void verifiedIdentityOpensFromTheMinePage() throws Exception {
        // Properties added to this object reach the session after the refresh below, so it is the
        // data the stub serves for demo1.
        JsonObject fields = MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1"));
        fields.addProperty("realName", "张三");
        fields.addProperty("idNumber", "11010119900101123X");
        com.bratavik.lottery.core.UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> "张三".equals(com.bratavik.lottery.core.UserSession.getInstance().getUserInfo().getRealName()));
        SingleFragmentActivity mine = MemberTestSupport.open(com.bratavik.lottery.member.views.MineMainFragment.class, null);

        // tap waits for the text, then clicks the nearest clickable parent, or performs the list's
        // item click if the text sits in a list row.
        MemberTestSupport.tap(mine, "实名认证");

        // The Intent the mine page started is launched as a real activity, as the system would.
        SingleFragmentActivity page = MemberTestSupport.launch(SingleFragmentActivity.class,
                org.robolectric.Shadows.shadowOf(mine).getNextStartedActivity());
        View root = page.getWindow().getDecorView();
        // The ID number arrives asynchronously, so the test waits on it and then checks the real
        // name directly.
        MemberTestSupport.waitFor(() -> "11010119900101123X".contentEquals(((android.widget.TextView) root.findViewById(R.id.member_identity)).getText()));
        assertEquals("张三", ((android.widget.TextView) root.findViewById(R.id.member_real_name)).getText().toString());
    }
}
