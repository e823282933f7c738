/*
 * Opens a URL with an ACTION_VIEW intent and describes the active connection as a string. Each
 * function has an overload that uses AppConfig.getContext().
 */
package com.bratavik.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.core.AppConfig;

import java.util.Timer;
import java.util.TimerTask;

public final class NetworkUtil {

  public static void browserDownload(String downloadUrl) {
    browserDownload(AppConfig.getContext(), downloadUrl);
  }

  public static String getNetworkType() {
    return getNetworkType(AppConfig.getContext());
  }

  /**
   * The intent is started from the Timer's own thread about 1 ms later, not on the caller's
   * thread. The task cancels its timer first, so the timer thread ends after this single run.
   */
  public static void browserDownload(Context context, final String downloadUrl) {
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        timer.cancel();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl));
        context.startActivity(intent);
      }
    }, 1);
  }

  /**
   * Wi-Fi reports its type name and mobile reports its subtype name. No active network, and any
   * other network type, return fixed labels.
   */
  public static String getNetworkType(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null) {
      return "无网络";
    }
    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
      return networkInfo.getTypeName();
    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
      return networkInfo.getSubtypeName();
    } else {
      return "未知网络";
    }
  }
}
