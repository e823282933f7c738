package com.bratavik.android.im.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.bratavik.android.im.util.BitmapUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of local image files for the album picker: decoded sampled on a background thread
 * and kept in memory (1/8 of the heap).
 */
public class SampleImageCache {

    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the thumbnail of path in imageView; the view must carry path as its tag, so that a
     * recycled view does not get another row's image.
     */
    public void loadImage(final int size, final String path, final ImageView imageView) {
        Bitmap bitmap = memory.get(key(size, path));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageDrawable(null);
        executor.execute(() -> {
            final Bitmap decoded = decode(size, path);
            mainHandler.post(() -> {
                if (decoded != null && path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(decoded);
                }
            });
        });
    }

    /** Decodes the thumbnails in the background ahead of their display. */
    public void prepareDrawable(final int size, List<String> paths) {
        if (paths == null) {
            return;
        }
        for (final String path : paths) {
            executor.execute(() -> decode(size, path));
        }
    }

    private Bitmap decode(int size, String path) {
        String key = key(size, path);
        Bitmap bitmap = memory.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        try (InputStream in = new FileInputStream(path)) {
            bitmap = size > 0 ? BitmapUtil.decodeSampledBitmap(in, size, size) : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap != null) {
            memory.put(key, bitmap);
        }
        return bitmap;
    }

    private static String key(int size, String path) {
        return size + ":" + path;
    }
}
