/*
 * Exercises session handling end to end. Each test starts the ApiTestSupport server before it runs
 * and stops it afterwards, drives the real LoginRequest and VersionRequest, and then inspects
 * UserSession, AppRuntime, ActivationState and BaseDataManager. The tests cover logging out,
 * activating the device before the first request, activating again once the session dates lie in
 * the past, and applying the basic data that comes with an answer.
 */
package com.bratavik.lottery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratavik.lottery.core.activation.ActivationState;
import com.bratavik.lottery.core.models.ActivateInfo;
import com.bratavik.lottery.core.models.SessionInfo;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.requests.VersionRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * Logout, activation and basic data against the API stand-in, through the app's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void logoutEndsTheSession() {
        // await blocks until the observable completes, so the login answer has already been
        // applied when the assertion runs.
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        assertTrue(UserSession.getInstance().isLoggedIn());

        UserSession.getInstance().logout(true);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The next answer carries no login hash, so the session stays logged out.
        ApiTestSupport.await(VersionRequest.create().asBodyObservable());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void activatesBeforeTheFirstRequestAndAgainWhenTheSessionExpires() {
        assertNull(AppRuntime.getSessionInfo());

        ApiTestSupport.await(VersionRequest.create().asBodyObservable());
        // The first request triggers activation, which leaves an ActivateInfo with a device id and
        // a session that has not expired.
        ActivateInfo first = ActivationState.getActivateInfoHolder().get();
        assertNotNull(first);
        assertNotNull(first.getDeviceId());
        assertFalse(AppRuntime.isSessionExpired());

        // Both dates given to SessionInfo are set one hour (3600_000 ms) in the past, which makes
        // isSessionExpired true, so the next request has to activate again.
        Date past = new Date(System.currentTimeMillis() - 3600_000L);
        AppRuntime.setSession(new SessionInfo(past, past));
        assertTrue(AppRuntime.isSessionExpired());

        ApiTestSupport.await(VersionRequest.create().asBodyObservable());
        // A different ActivateInfo object now sits in the holder, which shows that activation ran
        // again instead of reusing the first one.
        assertNotSame(first, ActivationState.getActivateInfoHolder().get());
        assertFalse(AppRuntime.isSessionExpired());
    }

    @Test
    public void basicDataFromExtraDataIsApplied() {
        ApiTestSupport.await(VersionRequest.create().asBodyObservable());

        // The version BaseDataManager reports must equal the one stubs.api.Data.version gives for
        // basicData.json, which ties the applied data to that file.
        assertEquals(stubs.api.Data.version("basicData.json"), BaseDataManager.getInstance().getVersion());
        assertNotNull(BaseDataManager.getInstance().getBasicData());
        assertNotNull(BaseDataManager.getInstance().getBasicData().getAppConfig());
    }
}
