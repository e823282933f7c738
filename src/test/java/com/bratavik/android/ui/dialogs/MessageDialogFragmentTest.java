/*
 * Shows MessageDialogFragment instances in DialogHost and checks what their buttons send. The 确定
 * button gives a positive ButtonEvent, and a button added with auto-dismiss sends its own id and
 * closes the dialog. A check box shown by setSelectTips reports its state in a MessageResult. The
 * 取消 button sends a negative event and closes the dialog.
 */
package com.bratavik.android.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.UiServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class MessageDialogFragmentTest {

    private UiServices.DialogHost host;

    @Before
    public void setUp() {
        UiServices.setUp();
        host = Robolectric.buildActivity(UiServices.DialogHost.class).setup().get();
    }

    /**
     * Idling after show lets the fragment transaction finish so getView() can be used; the same
     * dialog is returned for the test to work on.
     */
    private DialogFragment show(DialogFragment dialog) {
        host.showDialogFragment(dialog, "message");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void okButtonResultReachesTheScreen() {
        DialogFragment dialog = show(MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
            .setMessage("Delete this bet?").addCancelButton().addOkButton().build());

        View root = dialog.getView();
        assertEquals("Delete this bet?", ((TextView) root.findViewById(R.id.bratavik_ui_message_dialog_message_text_view)).getText().toString());
        // No title was set, so the header shows the builder's default text.
        assertEquals("提示", ((TextView) root.findViewById(R.id.bratavik_ui_custom_dialog_header)).getText().toString());
        UiServices.button(root, "确定").performClick();

        BaseDialogFragment.ButtonEvent event = (BaseDialogFragment.ButtonEvent) host.events.get(0);
        // The event keeps the positive button id.
        assertEquals(BaseDialogFragment.BUTTON_POSITIVE, event.getButtonId());
        // Dismissed and idled so the dialog is removed before the test ends.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void autoDismissButtonSendsItsEventAndCloses() {
        DialogFragment dialog = show(MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
            .setMessage("Saved.").addButtonWithDismiss(7, "Later", true).build());

        UiServices.button(dialog.getView(), "Later").performClick();
        ShadowLooper.idleMainLooper();
        // The event carries the custom id, and the dialog is no longer added.
        assertEquals(7, ((BaseDialogFragment.ButtonEvent) host.events.get(0)).getButtonId());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelButtonDismissesAndCheckBoxAnswerIsSent() {
        DialogFragment dialog = show(MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
            .setMessage("Leave?").setSelectTips("Don't ask again").addCancelButton().addOkButton().build());
        CheckBox box = dialog.getView().findViewById(R.id.bratavik_ui_message_dialog_select_check_box);
        // Checked before the click so the result reports it.
        box.setChecked(true);

        // The dialog stays up after this click, since its 取消 button is clicked next.
        UiServices.button(dialog.getView(), "确定").performClick();
        assertTrue(((MessageDialogFragment.MessageResult) host.events.get(0)).isChecked());

        UiServices.button(dialog.getView(), "取消").performClick();
        ShadowLooper.idleMainLooper();
        // The 取消 click adds a second event, at index 1, with the negative id.
        assertEquals(BaseDialogFragment.BUTTON_NEGATIVE, ((BaseDialogFragment.ButtonEvent) host.events.get(1)).getButtonId());
        assertFalse(dialog.isAdded());
    }
}
