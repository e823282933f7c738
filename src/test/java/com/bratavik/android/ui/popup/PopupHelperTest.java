/*
 * Checks that PopupHelper.showPopup shows the popup below its anchor and stretches it down to the
 * bottom of the screen. The expected height is the display height minus the anchor's global bottom
 * minus the 10 px offset.
 */
package com.bratavik.android.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupHelperTest {

    @Test
    public void popupDropsBelowItsAnchorAndFillsTheRestOfTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 40));
        activity.setContentView(root);
        // Measuring and laying out gives the anchor a real position; an unlaid view would report
        // an empty visible rect.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // The 100 px height given here is replaced when the popup is shown.
        PopupWindow popup = new PopupWindow(new TextView(activity), 200, 100);

        PopupHelper.showPopup(popup, anchor, 0, 10);

        assertTrue(popup.isShowing());
        android.graphics.Rect frame = new android.graphics.Rect();
        anchor.getGlobalVisibleRect(frame);
        // The anchor is 40 px tall at the top of the root, so its global bottom is 40 plus however
        // far the content area is offset in the window.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - frame.bottom - 10, popup.getHeight());
    }
}
