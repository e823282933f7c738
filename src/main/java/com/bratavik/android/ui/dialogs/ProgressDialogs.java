/*
 * Static helpers that create, show and dismiss progress dialogs. The dialog itself comes from the
 * DialogProvider registered in ServiceLocator, and the helpers only fill in its message text view.
 * All show variants go through createProgressDialog, then apply the cancelable flag and an
 * optional initializer before calling show().
 */
package com.bratavik.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.AppConfig;
import app.core.ServiceLocator;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.contract.DialogProvider;

import rx.functions.Action1;

public class ProgressDialogs {

    public static Dialog createProgressDialog(Context context) {
        // With no message given, the default progress string resource is used.
        return createProgressDialog(context, AppConfig.getContext().getString(R2.StringResources.bratavik_ui_dialog_progress_default_message));
    }

    public static Dialog showProgressDialog(Context context) {
        return showProgressDialog(context, AppConfig.getContext().getString(R2.StringResources.bratavik_ui_dialog_progress_default_message));
    }

    public static Dialog createProgressDialog(Context context, CharSequence message) {
        DialogProvider dialogProvider = ServiceLocator.get(DialogProvider.class);
        Dialog dialog = dialogProvider.createDialog(context);
        setProgressMessage(dialog, message);

        return dialog;
    }

    public static Dialog showProgressDialog(Context context, CharSequence message) {
        return showProgressDialog(context, message, null, null);
    }

    public static void setProgressMessage(Dialog dialog, CharSequence message) {
        // Does nothing if the provided dialog has no message view. An empty or null message hides
        // the view instead of leaving a blank line.
        TextView textView = (TextView) dialog.findViewById(R2.DialogButtonIds.bratavik_ui_progress_dialog_message);
        if (textView == null) {
            return;
        }

        textView.setText(message);
        textView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public static Dialog showProgressDialog(Context context, CharSequence message, Boolean cancelable) {
        return showProgressDialog(context, message, cancelable, null);
    }

    public static Dialog showProgressDialog(Context context, CharSequence message, Boolean cancelable, Action1<Dialog> initializer) {
        Dialog dialog = createProgressDialog(context, message);
        // A null cancelable keeps whatever the provider's dialog uses by default.
        if (cancelable != null) {
            dialog.setCancelable(cancelable);
        }

        if (initializer != null) {
            // The initializer runs before show(), so any changes it makes are in place when the
            // dialog first appears.
            initializer.call(dialog);
        }
        dialog.show();

        return dialog;
    }

    public static void dismissProgressDialog(Dialog progressDialog) {
        // Accepts null or hidden dialogs. An exception from dismiss is printed and not rethrown.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
