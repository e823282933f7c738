/*
 * Wraps PermissionsUtil requests so that a caller supplies only the action to run and gets stock
 * failure handling. One callback shows a message, and the Throwable callback shows the generic
 * permission-failure string, resolved through the context from AppConfig. requestExternalStorage
 * fixes that message to the storage-specific resource, while request takes both the message and
 * the permission names from the caller.
 */
package app.core.json;

import android.content.Context;
import android.support.annotation.NonNull;

import app.core.AppConfig;
import app.core.ResourceIds;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.PermissionsUtil;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Helpers for requesting permissions.
 */
public class PermissionHelper {

    public static void requestExternalStorage(@NonNull final Action0 onAction) {
        // Read when the request is made and captured by the error callback, so AppConfig.init must
        // already have run.
        final Context context = AppConfig.getContext();

        PermissionsUtil.externalStorage(onAction, new Action0() {
            @Override
            public void call() {
                // Passes the resource id itself, whereas the error path first resolves its string
                // through the context.
                AppUtil.showMessage(ResourceIds.ErrorIds.bratavik_core_err_permission_failure_external_storage);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable err) {
                AppUtil.showMessage(context.getString(ResourceIds.ErrorIds.bratavik_core_err_permission_failure));
            }
        });
    }

    public static void request(@NonNull final Action0 onAction, final CharSequence message, String... permissions) {
        final Context context = AppConfig.getContext();

        PermissionsUtil.request(onAction, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(message);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable err) {
                AppUtil.showMessage(context.getString(ResourceIds.ErrorIds.bratavik_core_err_permission_failure));
            }
        }, permissions);
    }

}
