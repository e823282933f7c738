/*
 * onCreate launches the system content picker once. onActivityResult gathers one or many URIs,
 * turns each into a readable file path and returns the list before finishing; no layout of its own
 * is set.
 */
package com.bratavik.lottery.core.widgets.gallery;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks pictures from the device's gallery (the system picker) and returns them as local file
 * paths under "select_result". Of the extras its callers send, "max_select_count" (default 9;
 * more than one allows a multiple pick) is used; "select_count_mode", "show_camera" and
 * "default_list" are accepted and not used. A cancelled pick answers RESULT_CANCELED.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker is already running, so it is not launched a second time; its
        // result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // A count of 1 or less asks for a single pick; the picker may still return more, so the
        // count is enforced again on return.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Multiple picks arrive in ClipData and a single one in getData. If both are absent, the
        // caller gets RESULT_OK with an empty list.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // Stops once max paths are collected: with max 3 and five URIs, the fourth and fifth
            // are not copied. URIs that fail to copy do not count toward max.
            if (paths.size() >= max) {
                break;
            }
            String path = toFile(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * A file URI is used as it is; other content is copied into the cache folder.
     */
    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // nanoTime keeps names distinct between picks. The .jpg suffix is used whatever the real
        // format, and the copies stay in the cache folder.
        File file = new File(getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any exception while opening or copying drops just this URI; the rest of the pick is
            // still returned.
            return null;
        }
    }
}
