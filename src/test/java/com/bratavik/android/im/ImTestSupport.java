package com.bratavik.android.im;

import com.bratavik.android.im.manager.IMManager;

import java.lang.reflect.Field;

/** Test helper: the chat code as a new app process would find it. */
final class ImTestSupport {
    private ImTestSupport() {
    }

    /**
     * Logs out a chat left by an earlier test (its socket would be reused) and clears the
     * "initializing" flag of a login that test began: the app clears it from a 6 s timer on the
     * main looper, and Robolectric drops that timer when it resets the looper between tests, so
     * every later login would be ignored.
     */
    static void resetChat() throws Exception {
        IMManager.getInstance().logout();
        Field initializing = IMManager.class.getDeclaredField("isIMInitializing");
        initializing.setAccessible(true);
        initializing.setBoolean(IMManager.getInstance(), false);
    }
}
