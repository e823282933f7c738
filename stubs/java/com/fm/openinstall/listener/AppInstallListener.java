package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/*
 * Stand-in for the OpenInstall SDK (install attribution), which no registry serves. Only the
 * members the app calls. There is no OpenInstall server here: getInstall reports an error.
 */
public interface AppInstallListener {
    void onInstallFinish(AppData appData, Error error);
}
