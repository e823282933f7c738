/*
 * Drives the mine tab and the user centre page with the demo user signed in. What they show is
 * read by walking the view tree for text, and where they go is read from Robolectric's record of
 * the next started intent. Each test opens a fragment in a SingleFragmentActivity, taps labels or
 * waits for them, then asserts on texts, intents or session state. UserSession and AppRuntime hold
 * global state, so the tests that sign out or set the status code change it for the whole process;
 * the badge test restores the status code in a finally block.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.MineMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The "mine" tab shows the signed-in user's name and balance in its header. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineTabTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    /**
     * Same depth-first text walk: a TextView adds its text, a ViewGroup recurses into each child
     * in order, and anything else adds nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void factoryCreatesTheMineTab() {
        // Compares exact classes, so a subclass returned by create() would fail this check.
        assertEquals(MineMainFragment.class, MineMainFragment.create().getClass());
    }

    @Test
    public void headerShowsTheUserAndBalance() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(MineMainFragment.class, null);

        MemberTestSupport.waitFor(() -> {
            List<String> shown = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), shown);
            // The balance is matched by formatting 100.0 with two decimals between the currency
            // sign and the unit, which gives the exact text for a balance of 100.
            return shown.contains("demo1") && shown.contains(String.format("￥%.2f元", 100.0));
        });
    }

    /** A guest signs in while the tab is open: the header changes from the prompt to the user. */
    @Test
    public void headerShowsTheUserRightAfterSignIn() throws Exception {
        // Drops the session before the tab opens, so the tab starts in its guest state showing the
        // sign-in prompt.
        com.bratavik.lottery.core.UserSession.getInstance().logout(false);
        SingleFragmentActivity activity = MemberTestSupport.open(MineMainFragment.class, null);
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "登录/注册") != null);

        // Signs in through the login request rather than the UI and awaits its body, so the open
        // tab has to react to the session change by itself.
        MemberTestSupport.await(com.bratavik.lottery.core.requests.LoginRequest.create()
                .setParams(com.bratavik.lottery.core.requests.LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());

        // Both halves are required: the name appearing alone would not prove that the prompt was
        // replaced.
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "demo1") != null
                && MemberTestSupport.text(activity, "登录/注册") == null);
    }

    /** The header opens the profile page; signing out there turns the header back to the prompt. */
    @Test
    public void headerOpensTheProfileWhereTheUserSignsOut() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(MineMainFragment.class, null);
        MemberTestSupport.tap(activity, "demo1");
        // Tapping the name starts a SingleFragmentActivity, and the fragment it hosts is named in
        // the BaseFragmentActivity_FRAGMENT_NAME extra.
        android.content.Intent profile = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.bratavik.lottery.member.views.MineFilesFragment.class.getName(), profile.getStringExtra("BaseFragmentActivity_FRAGMENT_NAME"));

        // The captured intent is launched as its own activity so the sign-out runs there; confirm
        // then accepts the sign-out dialog.
        SingleFragmentActivity page = MemberTestSupport.launch(SingleFragmentActivity.class, profile);
        MemberTestSupport.tap(page, "退出登录");
        MemberTestSupport.confirm(page);

        // The first activity's header must turn back to the prompt while the profile page
        // finishes. After that the balance text must be gone too.
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "登录/注册") != null && page.isFinishing());
        assertNull(MemberTestSupport.text(activity, "￥100.00元"));
    }

    /** The classic app's rows (the binding's classic group and the rows of both apps) open their screens. */
    @Test
    public void rowsOpenSecurityCentreAuthenticationAndBankCards() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(MineMainFragment.class, null);

        MemberTestSupport.tap(activity, "安全中心");
        // The security centre and authentication rows are identified by intent action strings. The
        // bank card row instead names BankCardListFragment in the same extra the profile page
        // uses.
        assertEquals("newSecurityCenterIntent", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        MemberTestSupport.tap(activity, "账户认证");
        assertEquals("newAuthenticationIntent", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        MemberTestSupport.tap(activity, "银行卡");
        assertEquals(com.bratavik.lottery.member.views.bank.BankCardListFragment.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("BaseFragmentActivity_FRAGMENT_NAME"));
        // The wallet row is the recommend app's (its group shows when securityEnabled, i.e. isRecommend).
        assertNull(MemberTestSupport.text(activity, "我的钱包"));
    }

    /** The other user centre page (what the mine pages' create() factories return) shows the user too. */
    @Test
    public void userCentrePageShowsTheUser() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(com.bratavik.lottery.member.views.UserCenterFragment.class, null);

        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "demo1") != null);
    }

    /** Unread chats (the status code) show their count beside the message button. */
    @Test
    public void badgeShowsTheUnreadCount() throws Exception {
        // The status code is set before the tab opens, so the badge can show it on first display.
        // The finally block resets it to 0 because AppRuntime state outlives this test.
        com.bratavik.lottery.core.AppRuntime.setStatusCode(3);
        try {
            SingleFragmentActivity activity = MemberTestSupport.open(MineMainFragment.class, null);
            // The message button is found by its content description. The badge is then taken as
            // the second child of the button's parent, so the test depends on that layout order.
            View message = com.bratavik.lottery.core.ApiTestSupport.find(activity.getWindow().getDecorView(),
                    v -> "消息".contentEquals(String.valueOf(v.getContentDescription())));
            TextView badge = (TextView) ((ViewGroup) message.getParent()).getChildAt(1);
            // Waiting for the user name first lets the header finish loading before the badge text
            // is read.
            MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "demo1") != null);
            assertEquals("3", badge.getText().toString());
        } finally {
            com.bratavik.lottery.core.AppRuntime.setStatusCode(0);
        }
    }
}
