/*
 * Checks that a PrestrainActivity shows its progress dialog while loading, and that completing the
 * load dismisses the dialog and finishes the activity.
 */
package com.bratavik.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.UiServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrestrainActivityTest {

    /**
     * Subclass that only exposes the protected completed() call, so the test can end the load.
     */
    public static class Loading extends PrestrainActivity {
        void done() {
            completed();
        }
    }

    @Before
    public void setUp() {
        UiServices.setUp();
    }

    @Test
    public void showsProgressUntilCompletedThenCloses() {
        Loading activity = Robolectric.buildActivity(Loading.class).setup().get();

        // The latest dialog Robolectric recorded is the one shown during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在加载…", ((TextView) dialog.findViewById(R.id.bratavik_ui_progress_dialog_message)).getText().toString());

        activity.done();
        // Runs the work posted to the main looper before the dialog and the finishing state are
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
