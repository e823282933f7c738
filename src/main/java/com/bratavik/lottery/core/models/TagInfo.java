/*
 * Holds a tag's name, text colour and background colour as three immutable strings and lets them
 * pass between Android components as a Parcelable. writeToParcel writes the strings in a fixed
 * order, and CREATOR rebuilds an instance through the protected Parcel constructor, which reads
 * them back in that same order.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tag信息
 */
public class TagInfo implements Parcelable {
    private final String name;
    private final String color;
    private final String bgColor;

    public TagInfo(String name, String color, String bgColor) {
        this.name = name;
        this.color = color;
        this.bgColor = bgColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.color);
        dest.writeString(this.bgColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The reads must follow the write order in writeToParcel (name, color, bgColor), or the values
     * land in the wrong fields without any error.
     */
    protected TagInfo(Parcel in) {
        this.name = in.readString();
        this.color = in.readString();
        this.bgColor = in.readString();
    }

    public static final Parcelable.Creator<TagInfo> CREATOR = new Parcelable.Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
