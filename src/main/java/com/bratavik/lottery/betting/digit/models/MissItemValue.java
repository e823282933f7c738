/*
 * One statistic value tied to the option it belongs to, identified by an IndexPath.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MissItemValue implements Parcelable {

    private final IndexPath indexPath;

    private final int value;

    public IndexPath getIndexPath() {
        return indexPath;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the IndexPath class name, so the reader needs a class loader
        // that can resolve it; the loader of this class is used.
        dest.writeParcelable(this.indexPath, flags);
        dest.writeInt(this.value);
    }

    protected MissItemValue(Parcel in) {
        this.indexPath = in.readParcelable(MissItemValue.class.getClassLoader());
        this.value = in.readInt();
    }

    public static final Parcelable.Creator<MissItemValue> CREATOR = new Parcelable.Creator<MissItemValue>() {
        @Override
        public MissItemValue createFromParcel(Parcel source) {
            return new MissItemValue(source);
        }

        @Override
        public MissItemValue[] newArray(int size) {
            return new MissItemValue[size];
        }
    };
}
