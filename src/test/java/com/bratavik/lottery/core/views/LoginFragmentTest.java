/*
 * Opens LoginFragment in a SingleFragmentActivity before each test. A helper fills in the
 * user-name and password fields, clicks the login button and runs the main looper until the screen
 * finishes or a toast appears. A correct password logs demo1 in and closes the screen, while a
 * wrong one leaves the user logged out and shows an error toast. The last test destroys the
 * activity and checks through a WeakReference that the login button can be garbage collected.
 */
package com.bratavik.lottery.core.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

/**
 * The login screen (as the sign-in route opens it) logs in with user name and password against
 * the API stand-in, and refuses a wrong password. Once closed, its views can be collected.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    /**
     * These are fields so that the leak test can null them and drop the test's last strong
     * references.
     */
    private ActivityController<SingleFragmentActivity> controller;
    private SingleFragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
        Intent intent = SingleFragmentActivity.newIntent("", LoginFragment.class, null);
        controller = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    private void logIn(String userName, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.core_login_username)).setText(userName);
        ((EditText) activity.findViewById(R.id.core_login_password)).setText(password);
        activity.findViewById(R.id.core_login_button).performClick();
        // The loop stops at the first of three events: the activity finishing, a toast appearing,
        // or 10 s passing. Idling the main looper delivers the request's result on the UI thread,
        // and the short sleep gives the request thread time to progress.
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void logsInWithUserNameAndPassword() throws Exception {
        logIn("demo1", "demo123");

        // The session state and the user name are taken from demo1's login answer.
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("demo1", UserSession.getInstance().getUserInfo().getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        logIn("demo1", "wrong");

        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
        // A refusal shows this text as a toast and keeps the screen open.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedScreenReleasesItsBoundViews() throws Exception {
        // Only a weak reference is kept, so the test itself does not hold the view alive.
        WeakReference<View> loginButton = new WeakReference<>(activity.findViewById(R.id.core_login_button));
        // Runs the activity through pause, stop and destroy; after that, nothing the screen left
        // behind may hold the view strongly.
        controller.pause().stop().destroy();
        controller = null;
        activity = null;

        // One gc call is not guaranteed to clear the reference, so collection is requested up to
        // 20 times, 10 ms apart, stopping as soon as the view is gone.
        for (int i = 0; i < 20 && loginButton.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(loginButton.get());
    }
}
