/*
 * Shows an EditTextDialogFragment with a five-character limit in DialogHost. It checks the counter
 * text, the input cap, the result the 确定 button sends, and that the 取消 button closes the dialog.
 */
package com.bratavik.android.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.UiServices;
import com.bratavik.android.ui.defines.DirectionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EditTextDialogFragmentTest {

    private UiServices.DialogHost host;

    @Before
    public void setUp() {
        // Services are registered before the host is built, so the screen and dialog can find them
        // through ServiceLocator.
        UiServices.setUp();
        host = Robolectric.buildActivity(UiServices.DialogHost.class).setup().get();
    }

    @Test
    public void typedTextIsCountedAndSentByOk() {
        // The initial text "Tom" uses 3 of the 5 allowed characters, which is why the tips show 2
        // left.
        DialogFragment dialog = EditTextDialogFragment.EditTextDialogFragmentBuilder
            .createWithTips(DirectionType.Bottom, "Nickname", "Tom", "your name", 5, null)
            .addCancelButton().addOkButton().build();
        host.showDialogFragment(dialog, "nickname");
        // Idling lets the fragment transaction run so getView() is non-null.
        ShadowLooper.idleMainLooper();

        EditText content = dialog.getView().findViewById(R.id.bratavik_ui_edit_text_dialog_content);
        TextView tips = dialog.getView().findViewById(R.id.bratavik_ui_edit_text_dialog_tips);
        assertEquals("还可以输入2个字", tips.getText().toString());

        // Longer input is cut to the first five characters, so the counter reaches 0.
        content.setText("Jerry and more");
        assertEquals("Jerry", content.getText().toString());
        assertEquals("还可以输入0个字", tips.getText().toString());
        UiServices.button(dialog.getView(), "确定").performClick();

        // The first recorded event is an EditTextResult carrying the capped text.
        assertEquals("Jerry", ((EditTextDialogFragment.EditTextResult) host.events.get(0)).getText());
        UiServices.button(dialog.getView(), "取消").performClick();
        // The dismissal completes only after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}
