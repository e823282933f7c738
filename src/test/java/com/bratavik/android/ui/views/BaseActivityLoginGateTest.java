/*
 * Tests BaseFragmentActivity.startFragment's login gate, with the static UiServices.loggedIn flag
 * standing for the login state. A fragment class that implements LoginRequirement, started while
 * logged out, launches UiServices.LoginActivity for a result and holds the page back. On RESULT_OK
 * the page opens in a SingleFragmentActivity marked as needing login. On cancel the page is
 * dropped. Fragments without the interface open at once.
 */
package com.bratavik.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bratavik.android.ui.UiServices;
import com.bratavik.android.ui.common.LoginRequirement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityLoginGateTest {

    /**
     * It is only the implemented LoginRequirement that puts this page behind the gate; the class
     * has no body.
     */
    public static class AccountFragment extends Fragment implements LoginRequirement {
    }

    public static class PublicFragment extends Fragment {
    }

    private BaseFragmentActivity host;

    @Before
    public void setUp() {
        UiServices.setUp();
        host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    @Test
    public void loginRequiredPageWaitsForLoginThenOpens() {
        UiServices.loggedIn = false;
        host.startFragment("Account", AccountFragment.class, null);

        // Takes the login launch off the queue of activities started for a result.
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(UiServices.LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // The flag is set before the result arrives, so the gate sees a logged-in user when it
        // resumes the held page.
        UiServices.loggedIn = true;
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, null);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), opened.getComponent().getClassName());
        // The opening intent carries the login requirement, which isLoggedRequired reads back.
        assertEquals(true, BaseActivity.isLoggedRequired(opened));
    }

    @Test
    public void deferredPageIsDroppedWhenLoginIsCancelled() {
        UiServices.loggedIn = false;
        host.startFragment("Account", AccountFragment.class, null);
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();

        shadowOf(host).receiveResult(login.intent, Activity.RESULT_CANCELED, null);

        // The login launch is also queued among plain started activities, so it comes back once.
        // The null that follows shows the held page was never opened.
        assertEquals(login.intent, shadowOf(host).getNextStartedActivity());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void publicPageOpensAtOnceWhileLoggedOut() {
        UiServices.loggedIn = false;
        host.startFragment("News", PublicFragment.class, null);

        // No login screen is launched; the page opens directly.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), opened.getComponent().getClassName());
    }
}
