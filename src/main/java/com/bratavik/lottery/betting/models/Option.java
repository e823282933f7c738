package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked option of a match or a number, known by its id. Options order, compare and hash by
 * their id; {@link com.bratavik.lottery.betting.sports.models.MixOption} adds the play type.
 */
public class Option implements Parcelable, Comparable {
    private final int _id;

    /**
     * The multiple of this option (1 unless a single-match bet gives it another); an option with
     * no multiple is left out of the submitted content. It takes no part in ordering, equality or
     * hashing.
     */
    private int _multiple = 1;

    public Option(int id) {
        this._id = id;
    }

    protected Option(Parcel in) {
        this._id = in.readInt();
        this._multiple = in.readInt();
    }

    public int getId() {
        return _id;
    }

    public int getMultiple() {
        return _multiple;
    }

    public void setMultiple(int multiple) {
        this._multiple = multiple;
    }

    @Override
    public int compareTo(Object another) {
        final Option o = (Option) another;
        return _id < o._id ? -1 : (_id == o._id ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Option && ((Option) o)._id == _id;
    }

    @Override
    public int hashCode() {
        return _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeInt(_multiple);
    }

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
