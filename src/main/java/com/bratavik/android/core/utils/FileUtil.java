package com.bratavik.android.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * File paths: the app's own folder on external storage, a content or file Uri as a path, and the
 * media scan that makes a saved file show up in the gallery.
 */
public class FileUtil {

    /**
     * The folder dir (e.g. "/Bratavik/") under external storage, or the app's files folder when
     * there is none, created when missing; ends with a separator. Null when it can't be made.
     */
    public static String getProjectPath(Context context, String dir) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File folder = new File(root, dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return folder.getAbsolutePath() + File.separator;
    }

    /** The file path a Uri points at: file Uris directly, content Uris through their data column. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void mediaScannerScanFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
