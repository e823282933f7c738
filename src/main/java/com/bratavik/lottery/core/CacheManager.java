/*
 * Measures and clears the app's stored data: the cache directory, external cache, shared_prefs,
 * files directory, databases, any extra paths, and Volley's cache through RequestManager.
 * getCacheSize adds up the sizes of several folders recursively and formats the total with
 * formatSize. Clearing deletes files only and leaves the folder tree in place.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    private static String TAG = "CacheManager";

    /**
     * Divides by 1024 until the next unit would be below 1, then rounds half-up to two decimals
     * through BigDecimal. For example, 1536 bytes gives "1.50KB" and 3221225472 gives "3.00GB",
     * while anything under 1024 bytes gives "0KB".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(Double.toString(teraBytes));
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Adds file lengths through all subfolders. If the argument is a plain file or missing,
     * listFiles returns null, the loop throws, and the exception is caught here, so that argument
     * counts as 0.
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            File[] flist = file.listFiles();
            for (File f : flist) {
                size += f.isDirectory() ? getFileSize(f) : f.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static void clearFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }


    public static void clearCacheDir(Context context) {
        deleteRecursively(context.getCacheDir());
    }

    public static void clearSharedPrefs(Context context) {
        // The path is built from a fixed /data/data prefix plus the package name.
        deleteRecursively(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
    }

    /**
     * Adds up the cache, shared_prefs and files folders, plus the external cache only when storage
     * is mounted.
     */
    public static String getCacheSize(Context context) {
        try {
            long size = 0;
            size += getFileSize(context.getCacheDir());
            File sharedFile = new File("/data/data/"
                    + context.getPackageName() + "/shared_prefs");

            size += getFileSize(sharedFile);

            size += getFileSize(context.getFilesDir());

            String sdcard = Environment.getExternalStorageState();
            // 判断SD卡是否存在
            boolean sdCardExist = sdcard.equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                size += getFileSize(context.getExternalCacheDir());
            }

            return formatSize(size);
        } catch (Exception e) {
        }
        // Reached only when something above throws; the caller then gets a fixed failure message
        // instead of a size.
        return "获取缓存大小失败";
    }

    public static void clearExternalCache(Context context) {
        //判断SD卡是否存在
        String sdcard = Environment.getExternalStorageState();
        boolean sdCardExist = sdcard.equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            deleteRecursively(context.getExternalCacheDir());
        }

    }

    public static void clearDatabases(Context context) {
        deleteRecursively(new File("/data/data/"
                + context.getPackageName() + "/databases"));
    }

    public static void deleteDatabase(Context context, String databaseName) {
        context.deleteDatabase(databaseName);
    }

    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Steps run in a fixed order inside one try block, so an exception logs and skips every step
     * after it, including clearing the Volley cache.
     */
    public static void clearAll(Context context, String ... paths) {
        try {
            clearCacheDir(context);
            clearExternalCache(context);
            clearSharedPrefs(context);
            clearFilesDir(context);
            for(String path: paths) {
                deletePath(path);
            }
            RequestManager.getInstance().clearCache();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Skips null, walks into folders and deletes only the files it finds, so every folder, the top
     * one included, remains afterwards.
     */
    private static void deleteRecursively(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                for (String child : file.list()) {
                    deleteRecursively(new File(file, child));
                }
            } else {
                file.delete();
            }
        }

    }

}
