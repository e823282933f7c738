package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.retrieve.SecurityCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The security centre: hiding part of the user name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityCenterTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hiddenLengthIsSaved() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(SecurityCenterFragment.class, null);
        // The "hide user name" row: the seventh view of the list (binding_7 of member_security_center).
        View hideRow = find(activity.getWindow().getDecorView(), v -> v.getParent() instanceof ViewGroup
                && v.getParent().getParent() instanceof android.widget.ScrollView
                && ((ViewGroup) v.getParent()).indexOfChild(v) == 6);
        hideRow.performClick();
        ShadowLooper.idleMainLooper();

        DialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        View dialogView = dialog.getDialog().getWindow().getDecorView();
        ((EditText) find(dialogView, v -> v instanceof EditText)).setText("2");
        find(dialogView, v -> v instanceof Button && "确定".contentEquals(((Button) v).getText())).performClick();

        MemberTestSupport.waitFor(() -> MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1"))
                .has("userNameHiddenLength"));
        assertEquals(2, MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1"))
                .get("userNameHiddenLength").getAsInt());
    }
}
