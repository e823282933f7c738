/*
 * Backs Volley's ImageLoader with an LRU map of bitmaps weighed in bytes, evicting the least
 * recently used entries once the total passes the budget.
 */
package com.bratavik.lottery.core.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory bitmap cache for Volley's ImageLoader, bounded to an eighth of the heap.
 */
public class LruImageCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> cache;

    public LruImageCache() {
        // Budget in bytes: a 256 MB heap limit gives 32 MB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each bitmap in bytes; without this, LruCache would count entries.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        // Null on a miss.
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
