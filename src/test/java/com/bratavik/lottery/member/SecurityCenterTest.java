/*
 * Drives the security-centre fragment under Robolectric for the demo1 account, checking its
 * factory, the dialog that saves how much of the user name is hidden, and the status icons of its
 * rows. setUp starts the member test support before each test and tearDown stops it, so each test
 * opens the fragment in its own single-fragment activity. Results are read from the support's
 * store and from the views on screen.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.retrieve.SecurityCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The security centre: hiding part of the user name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityCenterTest {

    /**
     * Starts the member support as demo1 before each test; the tests later look up the stored user
     * by this same name, so the two must match.
     */
    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    /**
     * Pairs with setUp so each test ends by stopping what setUp started.
     */
    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    @Test
    public void factoryCreatesTheSecurityCentre() {
        assertEquals(SecurityCenterFragment.class, SecurityCenterFragment.create().getClass());
    }

    @Test
    public void hiddenLengthIsSaved() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(SecurityCenterFragment.class, null);
        // Tapping the 隐藏用户名 row opens the length dialog that the enter calls below answer.
        MemberTestSupport.tap(activity, "隐藏用户名");

        // More than the user name's length (demo1: 5) is refused and the dialog stays; the length itself is saved.
        MemberTestSupport.enter(activity, "6");
        assertEquals("隐藏的长度不能超过用户名长度", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        MemberTestSupport.enter(activity, "5");

        // The save reaches the store asynchronously, so the test polls the stored member fields
        // until userNameHiddenLength appears before reading its value.
        MemberTestSupport.waitFor(() -> MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1"))
                .has("userNameHiddenLength"));
        assertEquals(5, MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1"))
                .get("userNameHiddenLength").getAsInt());
    }

    /** Each row shows what it is about: demo1 has a phone but no real name. */
    @Test
    public void rowsShowTheirOwnStatus() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(SecurityCenterFragment.class, null);
        // Waits until the user name is on screen; the first child of the name's parent is the row
        // label, which ties the shown name to the 隐藏用户名 row.
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "demo1") != null);
        assertEquals("隐藏用户名", ((android.widget.TextView) ((android.view.ViewGroup) MemberTestSupport.text(activity, "demo1").getParent()).getChildAt(0)).getText().toString());
        assertEquals(R.drawable.core_not_set, statusIcon(activity, "实名认证"));
        assertEquals(R.drawable.core_have_set, statusIcon(activity, "手机绑定"));
    }

    /**
     * Finds a row by its label text and takes the row's last child as its status icon, returning
     * the drawable resource the icon was created from so it can be compared with R.drawable ids;
     * this depends on the icon being the row's last view.
     */
    private static int statusIcon(SingleFragmentActivity activity, String row) {
        android.view.ViewGroup group = (android.view.ViewGroup) MemberTestSupport.text(activity, row).getParent();
        android.widget.ImageView icon = (android.widget.ImageView) group.getChildAt(group.getChildCount() - 1);
        return org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
