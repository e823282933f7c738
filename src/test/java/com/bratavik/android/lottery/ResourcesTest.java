/*
 * Checks that Robolectric loads the app's string resources by reading app_name from the test
 * application and comparing it with the expected text.
 */
package com.bratavik.android.lottery;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesAreLoadedFromTheGeneratedTable() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("彩票", app.getString(R.string.app_name));
    }
}
