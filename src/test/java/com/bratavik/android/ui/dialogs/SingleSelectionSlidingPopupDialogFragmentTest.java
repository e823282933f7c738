/*
 * Robolectric tests for the single-selection sliding popup, shown inside a UiServices.DialogHost
 * activity. Each test builds the dialog through its builder, shows it on the host, and drains the
 * main looper so the view exists. It then finds option rows by their label text and checks three
 * things: the check mark on the current option, the SingleSelectionResult that the host records
 * when a row is tapped, and a button that sends its ButtonEvent and closes the dialog.
 */
package com.bratavik.android.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.R;
import com.bratavik.android.ui.UiServices;
import com.bratavik.android.ui.defines.DirectionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SingleSelectionSlidingPopupDialogFragmentTest {

    /**
     * Activity that shows the dialogs under test and keeps each event they send, in order, in its
     * events list. A fresh one is built for every test.
     */
    private UiServices.DialogHost host;

    @Before
    public void setUp() {
        UiServices.setUp();
        // setup() drives the activity through its lifecycle, so it can show fragments right away.
        host = Robolectric.buildActivity(UiServices.DialogHost.class).setup().get();
    }

    /**
     * Depth-first search for the TextView with the option-name id whose text equals name, compared
     * character by character through contentEquals. It returns that view's parent, which is the
     * whole row, so callers can click the row or find its check mark. The first match in child
     * order wins, and it returns null when no row has that label.
     */
    private static View row(View root, String name) {
        if (root instanceof TextView && name.contentEquals(((TextView) root).getText())
            && root.getId() == R.id.bratavik_ui_dialog_single_selection_sliding_popup_option_name) {
            return (View) root.getParent();
        }
        // Recurses into children in order and stops at the first non-null result.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void marksTheCurrentOptionAndSendsTheTappedOne() {
        KeyValueInfo football = new KeyValueInfo("1", "Football");
        KeyValueInfo basketball = new KeyValueInfo("2", "Basketball");
        DialogFragment dialog = SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder
            .create(DirectionType.Bottom, "Close", new ArrayList<>(Arrays.asList(football, basketball)), football).build();
        host.showDialogFragment(dialog, "sport");
        // The show is a fragment transaction committed later on the main looper, so without this
        // idle getView() would still be null.
        ShadowLooper.idleMainLooper();

        View footballRow = row(dialog.getView(), "Football");
        View basketballRow = row(dialog.getView(), "Basketball");
        // Football was passed as the current selection, so only its check mark is VISIBLE. The
        // other row's mark is GONE, not INVISIBLE.
        assertEquals(View.VISIBLE, footballRow.findViewById(R.id.bratavik_ui_dialog_single_selection_sliding_popup_option_checked).getVisibility());
        assertEquals(View.GONE, basketballRow.findViewById(R.id.bratavik_ui_dialog_single_selection_sliding_popup_option_checked).getVisibility());

        basketballRow.performClick();
        // No idle is needed here because the row click delivers the result at once. The event
        // carries the tapped option, key "2", not the preselected one.
        assertEquals("2", ((SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult) host.events.get(0)).getInfo().getKey());

        UiServices.button(dialog.getView(), "Close").performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void autoDismissButtonSendsItsEventAndCloses() {
        // No current selection is given. The extra button has id 7 and the label "Later", and true
        // is passed for its dismiss flag.
        DialogFragment dialog = SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder
            .create(DirectionType.Bottom, "Close", new ArrayList<>(Arrays.asList(new KeyValueInfo("1", "Football"))), null)
            .addButtonWithDismiss(7, "Later", true).build();
        host.showDialogFragment(dialog, "sport");
        ShadowLooper.idleMainLooper();

        UiServices.button(dialog.getView(), "Later").performClick();
        // Dismissal is also a pending transaction, so isAdded only turns false after this idle.
        ShadowLooper.idleMainLooper();
        assertEquals(7, ((BaseDialogFragment.ButtonEvent) host.events.get(0)).getButtonId());
        assertFalse(dialog.isAdded());
    }
}
