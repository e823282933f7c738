/*
 * Checks the chat settings screen's push switch against the per-user flag held by the API server.
 * setUp logs in only the chat session with demo1's token and waits for success. The test waits for
 * the setting fetched at login, opens the settings fragment in a host activity and toggles the
 * switch off and back on.
 */
package com.bratavik.android.im;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.bratavik.android.im.fragment.IMSettingFragment;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.android.im.manager.IMSettingManager;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.api.ApiServer;
import stubs.api.Store;

/** Chat preferences: the push switch is kept by the chat server, both ways. */
@RunWith(RobolectricTestRunner.class)
public class ChatPreferencesTest {

    private Store.User me;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.start();
        me = ApiServer.store().findUser("demo1");
        IMSettingManager.setSetting(null); // an earlier test's chat leaves its setting behind
        // -1 until the listener reports; 1 means success and 0 means failure.
        AtomicInteger login = new AtomicInteger(-1);
        IMManager.getInstance().setInitializedListener(success -> login.set(success ? 1 : 0));
        IMManager.getInstance().initialized(me.loginToken);
        ApiTestSupport.pump(() -> login.get() == 1);
    }

    @After
    public void tearDown() throws Exception {
        ImTestSupport.stop();
    }

    @Test
    public void pushSwitchShowsTheServerSettingAndTurnsItOffAndOnAgain() throws Exception {
        // The chat login asks for the setting; the server has push on for a new user.
        ApiTestSupport.pump(() -> IMSettingManager.getSetting() != null);
        Activity screen = Robolectric.buildActivity(SingleFragmentActivity.class,
                SingleFragmentActivity.newIntent("聊天设置", IMSettingFragment.class, null)).setup().get();
        CheckBox push = screen.findViewById(R.id.im_settings_push);
        // A new user has push on, so the box starts checked.
        assertTrue(push.isChecked());

        push.performClick();
        // The server's per-user flag changing proves the toggle was sent; Boolean.FALSE.equals is
        // also false while the entry is missing.
        ApiTestSupport.pump(() -> Boolean.FALSE.equals(ApiServer.store().pushEnabled.get(me.id)));
        // The short sleep and the looper idle let the app handle the server's reply on the main
        // thread before the box is read.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(push.isChecked());

        push.performClick();
        // The second click turns the server flag back to true.
        ApiTestSupport.pump(() -> Boolean.TRUE.equals(ApiServer.store().pushEnabled.get(me.id)));
        assertTrue(push.isChecked());
    }
}
