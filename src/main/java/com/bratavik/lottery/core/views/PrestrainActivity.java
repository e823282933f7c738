/*
 * Shows a progress dialog while a subclass works in another screen, then closes. onCreate shows
 * the dialog using getTips and isCancelable, and setDialog ties the dialog's dismissal to finish.
 * As a result, when completed() dismisses the dialog the activity ends; subclasses that return
 * false from isShowProgressDialog are finished directly by completed().
 */
package com.bratavik.lottery.core.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.lottery.core.ResourceIds;

public abstract class PrestrainActivity extends com.bratavik.android.ui.views.BaseActivity {

    /**
     * Holds the dialog from onCreate; it is null when no dialog is shown and after completed().
     */
    private Dialog _progressDialog;

    protected void completed() {
        if (isShowProgressDialog()) {
            ProgressDialogs.dismissProgressDialog(_progressDialog);
            _progressDialog = null;
        } else {
            finish();
        }
    }

    /**
     * Default tip text for the dialog; subclasses may override it.
     */
    protected CharSequence getTips() {
        return getString(ResourceIds.StringRes.bratavik_ui_dialog_prestrain_activity_default_tips);
    }

    protected void setDialog(Dialog dialog) {
        // Any dismissal, including a user cancel when isCancelable is true, finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * 设置是否可取消，默认值为false。
     */
    protected boolean isCancelable() {
        return false;
    }

    /**
     * 设置是否展示进度条对话框.
     */
    protected boolean isShowProgressDialog() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isShowProgressDialog()) {
            // setDialog is passed as a callback, so the dismiss-to-finish hook is attached when
            // the dialog is created.
            _progressDialog = ProgressDialogs.showProgressDialog(getActivity(), getTips(), isCancelable(), PrestrainActivity.this::setDialog);
        }

    }

}
