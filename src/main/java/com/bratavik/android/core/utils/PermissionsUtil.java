/*
 * Requests runtime permissions through RxPermissions and turns each emitted Boolean into a
 * callback: onGranted for true and onNotGranted for false, with onError called on error.
 * onNotGranted and onError may be null and are then skipped. externalStorage chooses the storage
 * permissions for the SDK level and then calls request. The overloads without a context use
 * AppConfig.getContext().
 */
package com.bratavik.android.core.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import app.core.AppConfig;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PermissionsUtil {

    public static void externalStorage(final @NonNull Action0 onGranted, final Action0 onNotGranted, final Action1<Throwable> onError) {
        externalStorage(AppConfig.getContext(), onGranted, onNotGranted, onError);
    }

    public static void request(@NonNull Action0 onGranted, Action0 onNotGranted, Action1<Throwable> onError, String... permissions) {
        request(AppConfig.getContext(), onGranted, onNotGranted, onError, permissions);
    }

    public static void externalStorage(Context context, final @NonNull Action0 onGranted, final Action0 onNotGranted, final Action1<Throwable> onError) {
        String[] permissions;
        // READ_EXTERNAL_STORAGE exists from API 16, so both permissions are asked for there; older
        // levels ask only for WRITE.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        request(context, onGranted, onNotGranted, onError, permissions);
    }

    public static void request(Context context, final @NonNull Action0 onGranted, final Action0 onNotGranted, final Action1<Throwable> onError, String... permissions) {
        // The composite lets the doOnTerminate hook, created before subscribe returns the
        // subscription, still unsubscribe it once the request completes or fails.
        final CompositeSubscription subscription = new CompositeSubscription();
        Subscription smsSubscription = RxPermissions.getInstance(context)
            .request(permissions).doOnTerminate(new Action0() {
                @Override
                public void call() {
                    subscription.unsubscribe();
                }
            }).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if(granted) {
                        onGranted.call();
                    } else {
                        if(onNotGranted != null) {
                            onNotGranted.call();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if(onError != null) {
                        onError.call(throwable);
                    }
                }
            });

        // If termination already happened synchronously, the composite is unsubscribed, and adding
        // to it unsubscribes this subscription at once.
        subscription.add(smsSubscription);
    }

}
