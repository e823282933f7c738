/*
 * Key-value option with an optional Integer count. It is written to a Parcel as KeyValueInfo's
 * fields followed by the count. Equality compares only the key, so two options with the same key
 * are equal even if their values or counts differ.
 */
package com.bratavik.android.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.KeyValueInfo;

public class OptionInfo extends KeyValueInfo {

  public static final Parcelable.Creator<OptionInfo> CREATOR = new Parcelable.Creator<OptionInfo>() {
    @Override public OptionInfo createFromParcel(Parcel source) {
      return new OptionInfo(source);
    }

    @Override public OptionInfo[] newArray(int size) {
      return new OptionInfo[size];
    }
  };
  private final Integer count;

  public OptionInfo(Object key, Object value, Integer count) {
    super(key, value);
    this.count = count;
  }

  public OptionInfo(Object key, Object value) {
    this(key, value, null);
  }

  protected OptionInfo(Parcel in) {
    super(in);
    int tmpCount = in.readInt();
    // Integer.MIN_VALUE marks a null count in the Parcel, so a real count of Integer.MIN_VALUE
    // reads back as null.
    this.count = tmpCount == Integer.MIN_VALUE ? null : tmpCount;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public boolean equals(Object obj) {
    // getClass().isInstance(obj) accepts obj of this runtime class or any subclass of it.
    if (obj == null || !getClass().isInstance(obj)) return false;

    OptionInfo rhs = (OptionInfo) obj;
    Object key = getKey();
    Object otherKey = rhs.getKey();

    return (key == null && otherKey == null) || (key != null && key.equals(otherKey));
  }

  public Integer getCount() {
    return count;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // This write must stay after super.writeToParcel to match the read order in the Parcel
    // constructor.
    dest.writeInt(count == null ? Integer.MIN_VALUE : count);
  }
}
