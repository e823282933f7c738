/*
 * Callback invoked with each key and value pair during an enumeration.
 */
package com.bratavik.lottery.core.interfaces;

public interface EnumerateCallback<K, V> {
    boolean onEnumerate(K key, V value);
}
