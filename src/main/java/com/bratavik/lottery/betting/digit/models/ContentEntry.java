/*
 * Pairs a play type with a selection Content and its unit count, forming the value that represents
 * one bet line. The units either come from the caller or are computed by the play type's calcUnits
 * when the two-argument constructor is used. Equality and hashing cover all three fields. The
 * Parcel form writes play type, content and units in that order, and the reading constructor
 * repeats that order.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 数字彩单条选号结果类。
 * <p/>
 */
public class ContentEntry<T extends IDigitPlayType> implements Parcelable {
    /**
     * Stores units as given, without checking them against the play type's calcUnits.
     */
    public static <T extends IDigitPlayType> ContentEntry<T> create(@NonNull T playType, @NonNull Content content, int units) {
        return new ContentEntry<>(playType, content, units);
    }

    public static <T extends IDigitPlayType> ContentEntry<T> create(@NonNull T playType, @NonNull Content content) {
        return new ContentEntry<>(playType, content);
    }

    private final T playType;
    private final Content content;
    private final int units;

    protected ContentEntry(@NonNull T playType, @NonNull Content content) {
        // Units are computed once, here, from playType.calcUnits(content).
        this(playType, content, playType.calcUnits(content));
    }

    public ContentEntry(T playType, Content content, int units) {
        this.playType = playType;
        this.content = content;
        this.units = units;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContentEntry)) return false;

        ContentEntry that = (ContentEntry) o;

        return units == that.units && content.equals(that.content) && playType.equals(that.playType);
    }

    public Content getContent() {
        return content;
    }

    public T getPlayType() {
        return playType;
    }

    public int getUnits() {
        return units;
    }

    @Override
    public int hashCode() {
        int result = playType.hashCode();
        result = 31 * result + content.hashCode();
        result = 31 * result + units;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The play type is written with writeParcelable, so the concrete play type must itself be
        // Parcelable.
        dest.writeParcelable(playType, flags);
        dest.writeParcelable(content, flags);
        dest.writeInt(units);
    }

    protected ContentEntry(Parcel in) {
        // Both parcelables are read with this class's loader, in the order writeToParcel wrote
        // them.
        final ClassLoader classLoader = ContentEntry.class.getClassLoader();

        this.playType = in.readParcelable(classLoader);
        this.content = in.readParcelable(classLoader);
        this.units = in.readInt();
    }

    public static final Creator<ContentEntry> CREATOR = new Creator<ContentEntry>() {
        public ContentEntry createFromParcel(Parcel source) {
            return new ContentEntry(source);
        }

        public ContentEntry[] newArray(int size) {
            return new ContentEntry[size];
        }
    };
}
