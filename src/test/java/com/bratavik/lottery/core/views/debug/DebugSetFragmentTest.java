/*
 * Drives the debug URL picker inside a SingleFragmentActivity and checks that each choice changes
 * what Secrecy reports as the API base. The application is marked debuggable before anything
 * starts. The debug URL is reset to null both before and after the test, so one test's choice does
 * not carry into the next. Every click is followed by idling the main looper, so anything the
 * click posted runs before the assertion.
 */
package com.bratavik.lottery.core.views.debug;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.Secrecy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The debug URL picker (debuggable builds) changes the API base the requests use.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugSetFragmentTest {

    @Before
    public void setUp() throws Exception {
        // The flag is raised on the live ApplicationInfo before the server starts and before the
        // screen is built, so the picker sees a debuggable build.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ApiTestSupport.start();
        // Clears any debug URL left over, so `before` below is the base without an override.
        Secrecy.getInstance().setDebugUrl(null);
    }

    @After
    public void tearDown() {
        Secrecy.getInstance().setDebugUrl(null);
        ApiTestSupport.stop();
    }

    @Test
    public void pickedAndTypedUrlsBecomeTheApiBase() {
        String before = Secrecy.getInstance().getApiBaseUrl();
        Intent intent = SingleFragmentActivity.newIntent("调试配置", DebugSetFragment.class, null);
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        LinearLayout urls = activity.findViewById(R.id.core_debug_set_urls_container);

        // The default entry first, then the asset's entries.
        assertEquals(2, urls.getChildCount());
        // Child 1 is the first entry from the asset list, which is why the expected base is
        // getDebugUrls().get(0).
        urls.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Secrecy.getInstance().getDebugUrls().get(0).getUrl(), Secrecy.getInstance().getApiBaseUrl());

        ((EditText) activity.findViewById(R.id.core_debug_set_current_url)).setText("http://localhost:9/api/");
        activity.findViewById(R.id.core_debug_set_set_url).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://localhost:9/api/", Secrecy.getInstance().getApiBaseUrl());

        // Child 0 is the default entry. Clicking it brings back the base captured before any
        // choice was made.
        urls.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before, Secrecy.getInstance().getApiBaseUrl());
    }
}
