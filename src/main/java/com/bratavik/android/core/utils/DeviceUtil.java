/*
 * Reads device facts through the application context held by AppConfig, so that context must be
 * set before any call. The identifier lookups catch RuntimeException and give null instead; a
 * SecurityException from a missing permission is one such case. getTotalMemory gives 0 when no
 * ActivityManager is available.
 */
package com.bratavik.android.core.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import app.core.AppConfig;

/**
 * Facts about the device, sent with the app's requests. Each one is null (or 0) where the system
 * withholds it.
 */
public class DeviceUtil {

    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /** Width x height of the screen in pixels, e.g. "1080x1920". */
    public static String getScreenSize() {
        DisplayMetrics metrics = AppConfig.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress() {
        try {
            // The WifiManager comes from the application context; a null manager or null
            // connection info gives null.
            WifiManager wifi = (WifiManager) AppConfig.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMSI() {
        try {
            TelephonyManager telephony = (TelephonyManager) AppConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId needs the phone-state permission; without it the SecurityException
            // lands in the catch below and null is returned.
            return telephony == null ? null : telephony.getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Total memory in bytes. */
    public static long getTotalMemory() {
        ActivityManager manager = (ActivityManager) AppConfig.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed MemoryInfo in place, and totalMem is then read from it.
        manager.getMemoryInfo(info);
        return info.totalMem;
    }
}
