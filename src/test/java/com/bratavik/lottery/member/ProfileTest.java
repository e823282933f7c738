package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.MineFilesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    @Test
    public void qqNumberIsSavedAndShown() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(MineFilesFragment.class, null);
        MemberTestSupport.tap(activity, "QQ");

        MemberTestSupport.enter(activity, "12345678");

        MemberTestSupport.waitFor(() -> MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).has("qq"));
        assertEquals("12345678", MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).get("qq").getAsString());
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "12345678") != null);
    }

    @Test
    public void bioIsCutAtTheMostTheBasicDataAllows() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(MineFilesFragment.class, null);
        MemberTestSupport.tap(activity, "个人简介");

        MemberTestSupport.enter(activity, new String(new char[201]).replace('\0', '彩')); // basic data: at most 200

        MemberTestSupport.waitFor(() -> MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).has("bio"));
        assertEquals(200, MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).get("bio").getAsString().length());
    }
}
