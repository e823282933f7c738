/*
 * Immutable pair of a name and a string array, parcelled as a string followed by the string array
 * in that order.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OddType implements Parcelable {
    private final String name;
    private final String[] content;

    public OddType(String name, String[] content) {
        this.name = name;
        this.content = content;
    }

    public String[] getContent() {
        return content;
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
        dest.writeStringArray(this.content);
    }

    protected OddType(Parcel in) {
        this.name = in.readString();
        // createStringArray reads back the array written by writeStringArray, and a null array
        // comes back as null.
        this.content = in.createStringArray();
    }

    public static final Parcelable.Creator<OddType> CREATOR = new Parcelable.Creator<OddType>() {
        public OddType createFromParcel(Parcel source) {
            return new OddType(source);
        }

        public OddType[] newArray(int size) {
            return new OddType[size];
        }
    };
}
