/*
 * Opens NetworkConnectionTipsFragment inside SingleFragmentActivity and checks that its tips
 * container is filled and that its settings control launches the system settings screen.
 */
package com.bratavik.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.ViewGroup;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.UiServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionTipsFragmentTest {

    @Before
    public void setUp() {
        UiServices.setUp();
    }

    @Test
    public void showsTheTipsAndOpensSystemSettings() {
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class,
            SingleFragmentActivity.newIntent("No network", NetworkConnectionTipsFragment.class, null)).setup().get();
        // Runs the work posted to the main looper during setup, so the fragment's views exist
        // before they are looked up.
        ShadowLooper.idleMainLooper();

        ViewGroup tips = activity.findViewById(R.id.bratavik_ui_network_connection_tips);
        assertTrue(tips.getChildCount() > 0);
        activity.findViewById(R.id.bratavik_ui_setting).performClick();

        // The system settings screen is identified by the started intent's action, not by a
        // component.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
