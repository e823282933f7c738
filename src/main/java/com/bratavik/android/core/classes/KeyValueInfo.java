/*
 * Pairs a key with the value shown for it and carries the pair across a Parcel, writing key then
 * value with writeValue and reading them back in that order.
 */
package com.bratavik.android.core.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key with its display value (an option in a menu or a picker).
 */
public class KeyValueInfo implements Parcelable {

    public static final Creator<KeyValueInfo> CREATOR = new Creator<KeyValueInfo>() {
        @Override
        public KeyValueInfo createFromParcel(Parcel source) {
            return new KeyValueInfo(source);
        }

        @Override
        public KeyValueInfo[] newArray(int size) {
            return new KeyValueInfo[size];
        }
    };

    /**
     * Typed as Object, so only types that Parcel.writeValue supports can be parcelled; any other
     * type makes writeToParcel throw.
     */
    private final Object key;
    private final Object value;

    public KeyValueInfo(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    protected KeyValueInfo(Parcel in) {
        // These reads must stay in the order writeToParcel writes; the class loader lets
        // Parcelable or Serializable values be rebuilt.
        this.key = in.readValue(KeyValueInfo.class.getClassLoader());
        this.value = in.readValue(KeyValueInfo.class.getClassLoader());
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(key);
        dest.writeValue(value);
    }

    @Override
    public String toString() {
        // Returns the value's text so menus and pickers can show the item directly; a null value
        // gives null.
        return value == null ? null : value.toString();
    }
}
