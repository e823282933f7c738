/*
 * Holds one Volley request queue for the whole app, created lazily from the app context. It
 * exposes an ImageLoader backed by LruImageCache and a way to clear Volley's disk cache.
 */
package com.bratavik.lottery.core;

import app.core.AppConfig;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bratavik.lottery.core.cache.LruImageCache;

/**
 * 请求队列Manager
 */
public final class RequestManager {

  private static final Object LOCK = new Object();

  private static volatile RequestManager INSTANCE = null;

  private final Cache volleyCache;

  private final ImageLoader imageLoader;

  private RequestManager() {
    final RequestQueue requestQueue = Volley.newRequestQueue(AppConfig.getContext());
    // The queue is kept only through its cache and the image loader, which both stay tied to the
    // same queue.
    volleyCache = requestQueue.getCache();
    imageLoader = new ImageLoader(requestQueue, new LruImageCache());
  }

  public static RequestManager getInstance() {

    if (INSTANCE != null) {
      return INSTANCE;
    }

    synchronized (LOCK) {
      if (INSTANCE == null) {
        INSTANCE = new RequestManager();
      }
    }

    return INSTANCE;
  }

  /**
   * Empties Volley's cache for the shared queue; CacheManager.clearAll calls this as its last
   * step.
   */
  public void clearCache() {
    volleyCache.clear();
  }

  public ImageLoader getImageLoader() {
    return imageLoader;
  }
}
