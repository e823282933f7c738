/*
 * Transparent-themed activity that shows a progress dialog from creation until completed() is
 * called or the dialog is dismissed; by default, dismissal finishes the activity. The theme is
 * applied before super.onCreate. onDestroy clears the dismiss listener before closing the dialog,
 * so teardown does not trigger finish again.
 */
package com.bratavik.android.ui.views;

import android.app.Dialog;
import android.os.Bundle;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.dialogs.ProgressDialogs;

/**
 * 用作预加载Activity的显示视图
 */
public abstract class PrestrainActivity extends BaseActivity {
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the window is built with it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // The dialog is created with getTips() text and isCancelable(), with setDialog passed to
        // ProgressDialogs as a callback.
        progressDialog = ProgressDialogs.showProgressDialog(getActivity(), getTips(), isCancelable(), this::setDialog);
    }

    /**
     * 设置提示语内容
     *
     * @return 提示语内容
     */
    protected CharSequence getTips() {
        return getString(R2.StringResources.bratavik_ui_dialog_prestrain_activity_default_tips);
    }

    public int getThemeResId() {
        return R2.style.Bratavik_UI_Theme_Transparent;
    }

    /**
     * 默认对提示对话框设置OnDismissListener，对话框关闭后关闭当前Activity
     *
     * @param dialog 待设置的对话框
     */
    protected void setDialog(Dialog dialog) {
        dialog.setOnDismissListener(dialog1 -> PrestrainActivity.this.finish());
    }

    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            // The activity is already going away, so this dismissal must not finish it again.
            progressDialog.setOnDismissListener(null);
            ProgressDialogs.dismissProgressDialog(progressDialog);
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 完成
     */
    protected void completed() {
        ProgressDialogs.dismissProgressDialog(progressDialog);
        // Clearing the field stops onDestroy from dismissing the same dialog a second time.
        progressDialog = null;
    }
}
