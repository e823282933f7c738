package com.bratavik.android.im.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Permission checks before storage and microphone use. */
public class IMPermissionUtil {

    public static boolean isExternalStorage(Context context) {
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isRecordAudio(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    private static boolean granted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
