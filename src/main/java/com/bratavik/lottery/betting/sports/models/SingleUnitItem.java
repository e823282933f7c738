/*
 * Pairs an array of OptionIndex values with a unit prize for one bet and parcels both in a fixed
 * order. A null array is allowed: its length reads as 0, and getOptionIndex returns null for it
 * just as it does for any out-of-range index.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 匹配一注的选项
 */
public class SingleUnitItem implements Parcelable {
    private final OptionIndex[] optionIndexArr;
    private final double prizeOfUnit;

    public SingleUnitItem(OptionIndex[] optionIndexArr, double prizeOfUnit) {
        this.optionIndexArr = optionIndexArr;
        this.prizeOfUnit = prizeOfUnit;
    }

    public OptionIndex getOptionIndex(int index) {
        if (index < 0 || optionIndexArr == null || index >= optionIndexArr.length) return null;
        return optionIndexArr[index];
    }

    public int getOptionIndexArrLength() {
        return optionIndexArr != null ? optionIndexArr.length : 0;
    }

    public double getPrizeOfUnit() {
        return prizeOfUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedArray writes a marker for a null array, which createTypedArray reads back as
        // null. The prize must follow in the same order on both sides.
        dest.writeTypedArray(optionIndexArr, flags);
        dest.writeDouble(prizeOfUnit);
    }

    public static final Creator<SingleUnitItem> CREATOR = new Creator<SingleUnitItem>() {
        @Override
        public SingleUnitItem createFromParcel(final Parcel parcel) {
            return new SingleUnitItem(parcel);
        }

        @Override
        public SingleUnitItem[] newArray(final int size) {
            return new SingleUnitItem[size];
        }
    };

    public SingleUnitItem(Parcel parcel) {
        this.optionIndexArr = parcel.createTypedArray(OptionIndex.CREATOR);
        this.prizeOfUnit = parcel.readDouble();
    }

}
