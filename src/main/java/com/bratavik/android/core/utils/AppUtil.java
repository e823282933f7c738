/*
 * Static helpers the app calls with or without a Context. Each toast overload falls back to
 * AppConfig's context when given none and shows a short toast on the application context. The
 * version and debug checks always read AppConfig's context. getRequestCode hands out increasing
 * codes from a shared atomic counter, so calls from different threads never get the same code.
 */
package com.bratavik.android.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.bratavik.android.core.models.Version;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppConfig;

/**
 * App-wide helpers: toasts, the running package's version and debug flag, foreground check and
 * unique request codes.
 */
public class AppUtil {

    /** Request codes stay within the 16 bits that fragments allow. */
    private static final AtomicInteger requestCode = new AtomicInteger(0x100);

    public static void showMessage(CharSequence message) {
        showMessage(AppConfig.getContext(), message);
    }

    public static void showMessage(int messageId) {
        showMessage(AppConfig.getContext(), messageId);
    }

    /**
     * The text is resolved on the chosen context before the toast is made, so an unknown id throws
     * here.
     */
    public static void showMessage(Context context, int messageId) {
        Context c = context != null ? context : AppConfig.getContext();
        showMessage(c, c.getText(messageId));
    }

    public static void showMessage(Context context, CharSequence message) {
        Context c = context != null ? context : AppConfig.getContext();
        // The toast is made on the application context rather than on the given one, so it holds
        // no activity.
        Toast.makeText(c.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when a process named exactly like the package has foreground importance; a process
     * with another name, such as one with a suffix, does not count, and a missing list gives
     * false.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** The installed version of this app, or null when the package manager has none. */
    public static Version getVersion() {
        Context context = AppConfig.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any failure, including a missing package or a null context, is caught and turned
            // into a null result.
            return new Version(info.versionCode, info.versionName);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isDebug() {
        Context context = AppConfig.getContext();
        // Reads the debuggable flag of the installed app, so the answer follows how the package
        // was built; with no context it is false.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getRequestCode() {
        // Each call returns the next value, starting at 0x100 = 256, then 257, 258 and so on.
        return requestCode.getAndIncrement();
    }
}
