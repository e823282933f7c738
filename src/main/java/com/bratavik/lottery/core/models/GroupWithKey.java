/*
 * A Group that also carries a key of any type, set once in the constructor and returned unchanged.
 */
package com.bratavik.lottery.core.models;

import android.support.annotation.NonNull;

public class GroupWithKey<T> extends Group {

    private final T key;

    public GroupWithKey(T key, @NonNull String name) {
        super(name);
        this.key = key;
    }

    public T getKey() {
        return key;
    }
}
