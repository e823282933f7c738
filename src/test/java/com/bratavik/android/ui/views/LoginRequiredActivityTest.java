/*
 * Checks how an activity marked with LoginRequirement reacts to the shared login state. With a
 * lapsed login it starts the login screen once and closes when that screen is cancelled while
 * logged out. Opened while logged out, it closes at once. Each test builds the activity through
 * Robolectric and reads started intents and the finishing state from its shadow.
 */
package com.bratavik.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bratavik.android.ui.UiServices;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.login.LoginStateHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRequiredActivityTest {

    /**
     * Empty subclass, so the tests exercise only what the LoginRequirement marker brings to
     * BaseFragmentActivity.
     */
    public static class Wallet extends BaseFragmentActivity implements LoginRequirement {
    }

    @Before
    public void setUp() {
        UiServices.setUp();
        // The shared login state says the last login was given up, as after a lapsed session.
        LoginStateHolder.LoginStateSource.getInstance().cancelLogin();
    }

    @Test
    public void lapsedSessionAsksForLoginOnceAndGivingUpClosesTheScreen() {
        Wallet wallet = Robolectric.buildActivity(Wallet.class).setup().get();

        Intent login = shadowOf(wallet).getNextStartedActivity();
        assertEquals(UiServices.LoginActivity.class.getName(), login.getComponent().getClassName());
        // A second read returning null shows that exactly one login screen was started.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        assertFalse(wallet.isFinishing());

        // The cancelled result is delivered while still logged out, the case in which the test
        // expects the screen to close.
        UiServices.loggedIn = false;
        shadowOf(wallet).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void openingWhileLoggedOutClosesAtOnce() {
        UiServices.loggedIn = false;
        assertTrue(Robolectric.buildActivity(Wallet.class).setup().get().isFinishing());
    }
}
