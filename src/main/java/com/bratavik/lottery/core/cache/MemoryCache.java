package com.bratavik.lottery.core.cache;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

/**
 * a memory cache implementation.
 * 
 * @param <K>
 *            key type param.
 * @param <V>
 *            value type param.
 */
public class MemoryCache<K, V> {

    /**
     * the notification listener of {@link MemoryCache}.
     * 
     * @param <K>
     *            key type param.
     * @param <V>
     *            value type param.
     */
    public interface RemovalListener<K, V> {

        /**
         * called after an expired entry is removed from the memory cache.
         * 
         * @param key
         *            the removed entry's key.
         * @param value
         *            the removed entry's value.
         */
        void onEntryRemoved(K key, V value);
    }

    /**
     * the log tag.
     */
    private static final String LOG_TAG = "c";

    /**
     * This map uses to query and retrieve cache items from cache.
     */
    private final ConcurrentMap<K, ExpiringItem<CacheEntry<K, V>>> map = new ConcurrentHashMap<K, ExpiringItem<CacheEntry<K, V>>>();

    /**
     * This queue stores the cache item to delay order and remove completely expired item.
     */
    private final DelayQueue<ExpiringItem<CacheEntry<K, V>>> expiryQueue = new DelayQueue<ExpiringItem<CacheEntry<K, V>>>();

    /**
     * A listener to monitor this MemoryCache
     */
    private RemovalListener<K, V> listener;

    /**
     * One background thread per cache removes entries as they expire. It is started from the
     * constructor.
     */
    private final Thread cleanerThread = new Thread(new Runnable() {

        @Override
        public void run() {
            runEvictionLoop();
        }
    });

    /**
     * Creates the cache with no removal listener. One can be set later with setListener.
     */
    public MemoryCache() {
        this(null);
    }

    private void runEvictionLoop() {
        Log.d(LOG_TAG, "memory cache service started.");

        try {
            while (true) {
                // take() blocks until the head item's delay has passed, so the loop waits while
                // nothing has expired.
                ExpiringItem<CacheEntry<K, V>> expiringEntry = expiryQueue.take();

                if (expiringEntry != null) {
                    CacheEntry<K, V> entry = expiringEntry.getValue();

                    // get never checks expiry itself, so a value stays readable until this thread
                    // removes it.
                    boolean removed = this.map.remove(entry.key, expiringEntry);

                    // The listener runs on the cleaner thread, not on the caller's thread.
                    if (removed && listener != null) {
                        listener.onEntryRemoved(entry.key, entry.value);
                    }
                }
            }
        }
        catch (InterruptedException ex) {
            // Interruption ends the loop. After that, no entry is removed on expiry.
            Log.e(LOG_TAG, ex.getMessage(), ex);
        }

        Log.d(LOG_TAG, "memory cache service stopped.");
    }

    public MemoryCache(RemovalListener<K, V> listener) {
        // The thread is a daemon, so it does not keep the process alive.
        cleanerThread.setDaemon(true);
        cleanerThread.setName("MemoryCache Daemon");
        cleanerThread.start();

        this.setListener(listener);
    }

    public void setListener(RemovalListener<K, V> listener) {
        this.listener = listener;
    }

    public void put(K key, V value, long ttl, TimeUnit unit) {
        // ttl is converted to nanoseconds; for example, 2 SECONDS gives 2,000,000,000.
        long valueDelayNanos = TimeUnit.NANOSECONDS.convert(ttl, unit);
        ExpiringItem<CacheEntry<K, V>> expiringItem = new ExpiringItem<CacheEntry<K, V>>(CacheEntry.of(key, value),
            valueDelayNanos);
        ExpiringItem<CacheEntry<K, V>> existingItem = this.map.put(key, expiringItem);

        // The replaced item is taken out of the queue, so its earlier expiry cannot remove the new
        // value.
        if (existingItem != null) {
            this.expiryQueue.remove(existingItem);
        }

        this.expiryQueue.put(expiringItem);
    }

    public V get(K key) {
        ExpiringItem<CacheEntry<K, V>> expiringItem = this.map.get(key);

        return (expiringItem != null) ? expiringItem.getValue().value : null;
    }

    public void clear() {
        // Clearing does not call the listener.
        this.expiryQueue.clear();
        this.map.clear();
    }
}
