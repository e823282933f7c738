/*
 * Keyed store of Parcelable values that is itself Parcelable: push puts a value under a string
 * key, and pop removes and returns it, so each pushed value can be taken once. It is backed by a
 * HashMap, so a second push under the same key replaces the first, and entries have no order.
 */
package com.bratavik.android.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ParcelableQueue implements Parcelable {
  private final Map<String, Parcelable> _data = new HashMap<>();
  public static final Creator<ParcelableQueue> CREATOR = new Creator<ParcelableQueue>() {
    @Override public ParcelableQueue createFromParcel(Parcel source) {
      return new ParcelableQueue(source);
    }

    @Override public ParcelableQueue[] newArray(int size) {
      return new ParcelableQueue[size];
    }
  };

  public ParcelableQueue() {
  }

  protected ParcelableQueue(Parcel in) {
    // readMap restores the entries written by writeMap, using this class's class loader to rebuild
    // each Parcelable.
    in.readMap(_data, ParcelableQueue.class.getClassLoader());
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * 使用指定 `key` 移除数据队列中的元素
   */
  public <T extends Parcelable> T pop(String key) {
    if (key == null) throw new IllegalArgumentException("`key` must not be null.");

    // Unchecked cast: the caller's T must match the pushed type, or a ClassCastException surfaces
    // where the result is assigned. A key that is absent returns null.
    return (T) _data.remove(key);
  }

  /**
   * 向数据队列中提交指定 `key` 的数据值
   */
  public <T extends Parcelable> void push(String key, T value) {
    if (key == null) throw new IllegalArgumentException("`key` must not be null.");

    // Because null values are refused, a null from pop always means the key was absent.
    if (value == null) throw new IllegalArgumentException("`value` must not be null.");

    _data.put(key, value);
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeMap(_data);
  }
}
