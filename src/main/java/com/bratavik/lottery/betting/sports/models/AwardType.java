/*
 * Immutable Parcelable that holds a name, a default index and a string array, so it can be passed
 * between Android components through its CREATOR. The parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them: a string, then a boxed value, then a string array.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AwardType implements Parcelable {
    private final String name;
    private final Integer defaultIndex;
    private final String[] content;

    public AwardType(String name, Integer defaultIndex, String[] content) {
        this.name = name;
        this.content = content;
        this.defaultIndex = defaultIndex;
    }

    public String[] getContent() {
        return content;
    }

    public Integer getDefaultIndex() {
        return defaultIndex;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeValue is used because the index is a boxed Integer that may be null, and readValue
        // in the parcel constructor restores either null or the number.
        dest.writeValue(this.defaultIndex);
        dest.writeStringArray(this.content);
    }

    protected AwardType(Parcel in) {
        this.name = in.readString();
        this.defaultIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.createStringArray();
    }

    public static final Creator<AwardType> CREATOR = new Creator<AwardType>() {
        public AwardType createFromParcel(Parcel source) {
            return new AwardType(source);
        }

        public AwardType[] newArray(int size) {
            return new AwardType[size];
        }
    };
}
