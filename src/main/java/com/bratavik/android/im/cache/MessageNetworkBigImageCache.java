package com.bratavik.android.im.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Full-size chat images (the full-screen pager): the conversation's image folder, not sampled,
 * with a few images kept in memory.
 */
public class MessageNetworkBigImageCache extends MessageImageCache {

    private static final int MEMORY_IMAGES = 4;

    public MessageNetworkBigImageCache(String path) {
        super(0, new LruCache<String, Bitmap>(MEMORY_IMAGES), path);
    }
}
