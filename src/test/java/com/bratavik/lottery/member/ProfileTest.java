package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.member.views.MineFilesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The profile page: entering the QQ number saves it on the server and shows it on the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileTest {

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
    public void qqNumberIsSavedAndShown() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(MineFilesFragment.class, null);
        // The QQ row is the third region of the profile (after the avatar, the user name and the
        // real name).
        View qqRow = find(activity.getWindow().getDecorView(), v -> v.getParent() instanceof ViewGroup
                && ((ViewGroup) v.getParent()).indexOfChild(v) == 3 && v instanceof InfoDisplayRegionView);
        // The region hands its click listener to the row inside it, which is what a tap hits.
        find(qqRow, v -> v != qqRow && v.hasOnClickListeners()).performClick();
        ShadowLooper.idleMainLooper();

        DialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        View dialogView = dialog.getDialog().getWindow().getDecorView();
        ((EditText) find(dialogView, v -> v instanceof EditText)).setText("12345678");
        find(dialogView, v -> v instanceof Button && "确定".contentEquals(((Button) v).getText())).performClick();

        MemberTestSupport.waitFor(() -> MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).has("qq"));
        assertEquals("12345678", MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).get("qq").getAsString());
        MemberTestSupport.waitFor(() -> find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && "12345678".contentEquals(((TextView) v).getText())) != null);
    }
}
