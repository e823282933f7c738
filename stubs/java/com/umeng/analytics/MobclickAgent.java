package com.umeng.analytics;

import android.content.Context;

/*
 * Stand-in for the UMeng analytics SDK (MobclickAgent 6.x), which no registry serves. Only the
 * members the app calls. There is no analytics server here: page and session events are dropped.
 */
public class MobclickAgent {

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }
}
