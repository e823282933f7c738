package com.bratavik.android.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Camera capture into a temporary image file.
 */
public class CameraUtil {

    /**
     * An intent for the camera app that writes the photo into a new temporary file, which is handed
     * to {@code onFileReady}. Returns null after calling {@code onNoCamera} when no camera app is
     * installed, or {@code onFileError} when the file can't be made.
     */
    public static Intent getShowCameraIntent(Activity activity, Action1<File> onFileReady, Action0 onNoCamera, Action0 onFileError) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            onNoCamera.call();
            return null;
        }
        File file = createTmpFile(activity);
        if (file == null) {
            onFileError.call();
            return null;
        }
        onFileReady.call(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * True when the camera returned OK and wrote the photo; a missing photo calls {@code onFileNull}.
     * A cancelled capture deletes the empty file.
     */
    public static boolean onCameraResult(Context context, int resultCode, File photoFile, Action0 onFileNull) {
        if (resultCode != Activity.RESULT_OK) {
            if (photoFile != null && photoFile.exists() && photoFile.length() == 0) {
                photoFile.delete();
            }
            return false;
        }
        if (photoFile == null || !photoFile.exists()) {
            onFileNull.call();
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
        return true;
    }

    /**
     * A new empty JPEG file in the pictures folder (the app cache when storage isn't mounted), or
     * null when it can't be created.
     */
    public static File createTmpFile(Context context) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
            ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            : context.getCacheDir();
        if (dir == null || !dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        try {
            return File.createTempFile(name, ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }
}
