/*
 * Supplies the resources and the dialog used for progress display. The three getters return fixed
 * resource ids, and createDialog builds a Dialog from the progress style and content layout.
 */
package com.bratavik.lottery.core.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;

import com.bratavik.android.ui.contract.DialogProvider;
import com.bratavik.lottery.core.ResourceIds;

public class ProgressDialogConfig implements DialogProvider {

    @Override
    public
    @DrawableRes
    int getLayoutRes() {
        return ResourceIds.DrawableRes.core_button2;
    }

    @Override
    public int getTitleRes() {
        return ResourceIds.ColorRes.core_white;
    }

    @Override
    public int getMessageRes() {
        return ResourceIds.ColorRes.core_text_remarkable3;
    }

    @Override
    public Dialog createDialog(Context context) {
        // Each call creates a new Dialog without showing it; the caller shows and dismisses it.
        Dialog progressDialog = new Dialog(context, ResourceIds.StyleRes.core_dialog_progress);
        progressDialog.setContentView(ResourceIds.LayoutRes.core_dialog_progress);
        return progressDialog;
    }
}
