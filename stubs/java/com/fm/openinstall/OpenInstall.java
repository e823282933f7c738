package com.fm.openinstall;

import android.content.Context;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.Error;

/*
 * Stand-in for the OpenInstall SDK (install attribution), which no registry serves. Only the
 * members the app calls. There is no OpenInstall server here: getInstall reports an error.
 */
public class OpenInstall {

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallListener listener) {
        listener.onInstallFinish(null, new Error(-1, "no OpenInstall server on this host (stand-in)"));
    }
}
