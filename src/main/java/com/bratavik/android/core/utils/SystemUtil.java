/*
 * Wraps Android system actions (opening settings, copying text, dialing, installing a package
 * file, launching another app, playing the notification sound) and detects vendor systems. Each
 * overload without a Context delegates to its Context version with AppConfig.getContext(). The
 * property-based vendor checks read values through getSystemProperty, which spawns one getprop
 * process per key, so they start up to two or three processes per call.
 */
package com.bratavik.android.core.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 系统工具类
 */
public class SystemUtil {
    private final static String TAG = "SystemUtil";

    /**
     * Properties probed by isMIUI; any one of them being non-empty counts as a match.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * Properties probed by isEMUI; the second is read only when the first is empty.
     */
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";


    public static void StartSystemSetting() {
        StartSystemSetting(AppConfig.getContext());
    }

    public static void copyToClipboard(CharSequence text) {
        copyToClipboard(AppConfig.getContext(), text);
    }

    /**
     * Only builds the ACTION_VIEW intent. No context is involved, so the caller starts it and adds
     * any flags.
     */
    public static Intent getBrowserIntent(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return intent;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName() {
        return getCurProcessName(AppConfig.getContext());
    }

    public static Intent getIntent(String packageName) {
        return getIntent(AppConfig.getContext(), packageName);
    }

    /**
     * Runs getprop and returns the first line it prints, or null when exec or the read throws.
     * Callers test the result with TextUtils.isEmpty, which covers both null and an empty line for
     * an undefined property.
     */
    public static String getSystemProperty(String propName) {
        Process process = null;
        BufferedReader bufferedReader = null;
        String line = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + propName);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = bufferedReader.readLine();
            // The reader is closed here and again in finally, and a second close of a
            // BufferedReader does nothing.
            bufferedReader.close();
        } catch (IOException e) {
            Log.e(TAG, "Unable to read system property : " + propName, e);
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e(TAG, "exception while closing InputStream", e);
                }
            }
        }
        return line;
    }

    public static void install(File file) {
        install(AppConfig.getContext(), file);
    }

    public static boolean isEMUI() {
        String emuiVersion = getSystemProperty(KEY_EMUI_VERSION);
        if (!TextUtils.isEmpty(emuiVersion)) {
            return true;
        }
        String configHWVersion = getSystemProperty(KEY_CONFIG_HW_SYS_VERSION);
        if (!TextUtils.isEmpty(configHWVersion)) {
            return true;
        }
        return false;
    }

    public static boolean isFlyme() {
        try {
            // Only checks that Build.hasSmartBar() exists
            final Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws rather than returning null when the method is absent, so it is the
            // catch that yields false.
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * 检测是否是MIUI系统
     *
     * @return 是否是MIUI系统
     */
    public static boolean isMIUI() {
        final String manufacturer = Build.MANUFACTURER;
        // 这个字符串可以自己定义,例如判断华为就填写huawei,魅族就填写meizu
        if ((!TextUtils.isEmpty(manufacturer)) && manufacturer.contains("Xiaomi")) {
            return true;
        }
        // Falls back to the properties: false only when all three are empty. Short-circuiting
        // stops at the first non-empty one.
        return !(TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_CODE))
                && TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME))
                && TextUtils.isEmpty(getSystemProperty(KEY_MIUI_INTERNAL_STORAGE)));
    }

    /**
     * 调用拨号功能
     *
     * @param phone 电话号码
     */
    public static boolean phoneCall(String phone) {
        return phoneCall(AppConfig.getContext(), phone);
    }

    /**
     * 播放系统默认通知铃声
     */
    public static void showNotificationRingtone() {
        showNotificationRingtone(AppConfig.getContext());
    }

    public static void StartSystemSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        // The cast works because the clipboard service object extends
        // android.text.ClipboardManager, whose setText stores plain text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Compares this process's pid with each running process the ActivityManager reports. An
        // empty string means no entry matched.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Builds an explicit launch intent for the package's launcher activity. The result is null
     * when the package is not installed or has no CATEGORY_LAUNCHER activity; otherwise the first
     * match is used.
     */
    public static Intent getIntent(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        Intent intentToResolve = new Intent(Intent.ACTION_MAIN, null);
        intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
        intentToResolve.setPackage(info.packageName);

        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intentToResolve, 0);

        if (!resolveInfos.iterator().hasNext()) {
            return null;
        }

        ResolveInfo resolveInfo = resolveInfos.iterator().next();
        if (null != resolveInfo) {
            String className = resolveInfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(packageName, className));
            return intent;
        }
        return null;
    }

    public static void install(Context context, File file) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // installer screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 调用拨号功能
     *
     * @param phone 电话号码
     */
    public static boolean phoneCall(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // ACTION_DIAL only opens the dialer with the number filled in, and the user places the
        // call, so no CALL_PHONE permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failure to start the activity, such as no app handling the intent, is printed and
        // reported as false instead of being thrown.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 播放系统默认通知铃声
     *
     * @param context context
     */
    public static void showNotificationRingtone(Context context) {
        // Plays the default notification sound once. No reference to the Ringtone is kept, so
        // playback runs to its end.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        ringtone.play();
    }

}
