package com.bratavik.lottery.member;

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
    public void headerShowsTheUserAndBalance() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(MineMainFragment.class, null);

        MemberTestSupport.waitFor(() -> {
            List<String> shown = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), shown);
            return shown.contains("demo1") && shown.contains(String.format("￥%.2f元", 100.0));
        });
    }

    /** The other user centre page (what the mine pages' create() factories return) shows the user too. */
    @Test
    public void userCentrePageShowsTheUser() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(com.bratavik.lottery.member.views.UserCenterFragment.class, null);

        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "demo1") != null);
    }
}
