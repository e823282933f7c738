package com.bratavik.lottery.core.cache;

/**
 * a basic cache entry class.
 * 
 * @param <K>
 *            key type param.
 * @param <V>
 *            value type param.
 */
public class CacheEntry<K, V> {

    public K key;

    public V value;

    /**
     * Neither field is checked. The no-arg constructor leaves both key and value null.
     */
    public static <K, V> CacheEntry<K, V> of(K key, V value) {
        return new CacheEntry<K, V>(key, value);
    }

    public CacheEntry() {

    }

    public CacheEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
