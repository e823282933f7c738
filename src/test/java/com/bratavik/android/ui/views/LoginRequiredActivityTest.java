package com.bratavik.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bratavik.android.ui.UiServices;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.defines.LoginState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRequiredActivityTest {

    public static class Wallet extends BaseFragmentActivity implements LoginRequirement {
    }

    @Before
    public void setUp() {
        UiServices.setUp();
    }

    @After
    public void tearDown() {
        UiServices.loginStates.onNext(LoginState.LOGIN);
    }

    @Test
    public void loggingOutClosesTheScreen() {
        Wallet wallet = Robolectric.buildActivity(Wallet.class).setup().get();
        assertFalse(wallet.isFinishing());
        assertNull(shadowOf(wallet).getNextStartedActivity());

        UiServices.loginStates.onNext(LoginState.LOGOUT);
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void sessionExpiryAsksForLoginOnce() {
        Wallet wallet = Robolectric.buildActivity(Wallet.class).setup().get();

        UiServices.loginStates.onNext(LoginState.NOT_LOGGED_IN);
        UiServices.loginStates.onNext(LoginState.NOT_LOGGED_IN);

        assertEquals(UiServices.LoginActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void openingWhileLoggedOutClosesAtOnce() {
        UiServices.loggedIn = false;
        assertTrue(Robolectric.buildActivity(Wallet.class).setup().get().isFinishing());
    }
}
