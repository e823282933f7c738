/*
 * Base view model that can show a blocking progress dialog driven by BooleanTextParams events on
 * the host's event bus. A true flag shows a non-cancelable dialog, and a false flag dismisses it.
 * The subscription lasts until the host view is destroyed. It is made only when a subclass returns
 * true from shouldShowLoadingDialog and the host has an event bus.
 */
package com.bratavik.lottery.core.databinding;

import android.app.Dialog;

import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.android.ui.lifecycle.LifecycleBinder;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.params.BooleanTextParams;

import rx.Observable;

public abstract class LoadingViewModel extends LifecycleBinder {

    public static final boolean DEBUG_MODE = AppRuntime.isOnlineEnabled();

    private Dialog loadingDialog;

    public LoadingViewModel(ActivityHost hostView) {
        super(hostView);

        Observable<? extends Object> eventBus = getHost().getEventBus();

        // shouldShowLoadingDialog runs from this constructor, so an override must not rely on
        // subclass fields, which are not yet set at this point.
        if (shouldShowLoadingDialog() && eventBus != null) {
            eventBus.ofType(BooleanTextParams.class).compose(bindUntilDestroyView()).subscribe(event -> {
                if (event.getFlag()) {
                    // Skips creating a second dialog while one is already showing, so repeated
                    // true events do not stack dialogs.
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        loadingDialog = ProgressDialogs.showProgressDialog(getHost().getActivity());

                        loadingDialog.setCancelable(false);
                    }
                }
                else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        }
                        catch (Exception ingored) {
                            // ignore dismiss dialog error.
                        }
                    }

                    // Cleared on every false event, so the next true event always builds a new
                    // dialog.
                    loadingDialog = null;
                }
            });
        }
    }

    protected boolean shouldShowLoadingDialog() {
        return false;
    }
}
