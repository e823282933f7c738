package com.bratavik.android.im.global;

import android.content.Context;

/**
 * The application context the IM code uses for preferences, the database, caches and toasts;
 * set once by the Application in its main process.
 */
public class IMApplicationContext {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
