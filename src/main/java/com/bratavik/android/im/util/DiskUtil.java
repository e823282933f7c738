package com.bratavik.android.im.util;

import android.content.Context;
import android.os.Environment;

import com.bratavik.android.im.global.IMApplicationContext;

import java.io.File;
import java.io.IOException;

/** Cache folders of the IM code. */
public class DiskUtil {

    /** Deletes everything inside dir (not dir itself). */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    /** A file of that name in the app's (external if mounted) cache folder; null without a context. */
    public static File getDiskTempCachePath(String fileName) {
        Context context = IMApplicationContext.getAppContext();
        if (context == null) {
            return null;
        }
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName);
    }
}
