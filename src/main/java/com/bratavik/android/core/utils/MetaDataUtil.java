/*
 * Reads application-level meta-data entries from the manifest via the package manager. getMetaData
 * is the single lookup path for both getters, and the overloads without a Context use
 * AppConfig.getContext(). Both getters return null when the bundle cannot be obtained.
 */
package com.bratavik.android.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.core.AppConfig;

public final class MetaDataUtil {

  /**
   * A null context throws. A missing package manager, an unknown package name or absent meta-data
   * all yield null instead.
   */
  private static Bundle getMetaData(Context context) {
    if (context == null) {
      throw new RuntimeException("The application context has not been set.");
    }

    PackageManager pm = context.getPackageManager();
    if (pm == null) {
      return null;
    }

    ApplicationInfo info = null;
    try {
      info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    if (info == null) {
      return null;
    }

    return info.metaData;
  }

  public static Integer getResId(String key) {
    return getResId(AppConfig.getContext(), key);
  }

  public static String getString(String key) {
    return getString(AppConfig.getContext(), key);
  }

  public static Integer getResId(Context context, String key) {
    Bundle meta = getMetaData(context);
    if (meta == null) {
      return null;
    }
    // Bundle.getInt returns 0 for a missing or non-integer key, so an absent entry gives 0 here,
    // not null.
    return meta.getInt(key);
  }

  public static String getString(Context context, String key) {
    Bundle meta = getMetaData(context);
    if (meta == null) {
      return null;
    }
    return meta.getString(key);
  }

}
