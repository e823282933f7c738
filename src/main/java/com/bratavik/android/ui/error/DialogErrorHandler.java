/*
 * Shows error messages in a dialog instead of the toast used by ErrorHandler. It keeps the
 * fragment manager it was given and overrides only `showMessage`, so the message choice and the
 * callback handling of the base class still apply; this subclass always passes a null callback.
 */
package com.bratavik.android.ui.error;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;

public class DialogErrorHandler extends ErrorHandler {

    private final FragmentManager fragmentManager;
    /**
     * Every dialog is added under this single tag; `add` does not remove an earlier dialog with
     * the same tag.
     */
    private static final String fragmentTag = "a";

    protected DialogErrorHandler(Context context, FragmentManager fragmentManager, String message) {
        // A null message makes the base class fall back to the throwable's own message.
        super(context, message, null);
        this.fragmentManager = fragmentManager;
    }

    public static DialogErrorHandler create(Context context, FragmentManager fragmentManager) {
        return create(context, fragmentManager, null);
    }

    public static DialogErrorHandler create(Context context, FragmentManager fragmentManager, String message) {
        return new DialogErrorHandler(context, fragmentManager, message);
    }

    @Override
    protected void showMessage(CharSequence message) {
        // The dialog gets only a close button, whose label comes from a string resource.
        final DialogFragment dialog = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault().setMessage(message).addNegativeButton(getContext().getString(R.string.bratavik_ui_close)).build();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, fragmentTag);
        // Commits even after the host has saved its state, so the dialog is shown rather than
        // throwing, at the cost that it may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
