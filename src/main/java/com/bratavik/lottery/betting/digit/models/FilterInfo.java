/*
 * Parcelable pair of a filter type and a unit count. The filter type is written first with
 * writeParcelable and read back with this class's loader, then units follows as an int, so reading
 * must keep that order.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.betting.digit.defines.FilterType;

public class FilterInfo implements Parcelable {
    final FilterType filterType;
    final int units;

    public FilterInfo(FilterType filterType, int units) {
        this.filterType = filterType;
        this.units = units;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public int getUnits() {
        return units;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable requires FilterType to be Parcelable; a null filter type is written and
        // read back as null.
        dest.writeParcelable(this.filterType, flags);
        dest.writeInt(this.units);
    }

    protected FilterInfo(Parcel in) {
        this.filterType = in.readParcelable(FilterInfo.class.getClassLoader());
        this.units = in.readInt();
    }

    public static final Parcelable.Creator<FilterInfo> CREATOR = new Parcelable.Creator<FilterInfo>() {
        @Override
        public FilterInfo createFromParcel(Parcel source) {
            return new FilterInfo(source);
        }

        @Override
        public FilterInfo[] newArray(int size) {
            return new FilterInfo[size];
        }
    };
}
