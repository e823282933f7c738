/*
 * Seeds one unread message for the signed-in demo user into the stub store's message table. It
 * then opens the message list fragment and polls the window's texts until the seeded title shows.
 * MemberTestSupport.start runs before each test and stop after it, so setup and teardown always
 * come in pairs.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.MessageListFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The station messages page lists the signed-in user's messages from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    /**
     * Collects the text of every TextView under view, depth first and in child order. Views that
     * are neither a TextView nor a ViewGroup add nothing, and an empty group adds nothing either.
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
    public void listsTheUsersMessages() throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("id", 7);
        // The userId is taken from the store's demo user, so the message belongs to the same user
        // who is signed in.
        message.addProperty("userId", MemberTestSupport.store().findUser("demo1").id);
        message.addProperty("readed", false);
        message.addProperty("title", "提款申请已提交");
        message.addProperty("content", "您的提款申请已提交，正在审核。");
        message.addProperty("timeText", "2026-12-01 10:00:00");
        MemberTestSupport.store().table("member.messages").add(message);

        // No arguments are passed, so the list is for whoever the session holds.
        SingleFragmentActivity activity = MemberTestSupport.open(MessageListFragment.class, null);

        // The list is rebuilt on every check, so texts gathered before the server's answer arrived
        // never linger into a later check.
        MemberTestSupport.waitFor(() -> {
            List<String> shown = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), shown);
            return shown.contains("提款申请已提交");
        });
    }
}
