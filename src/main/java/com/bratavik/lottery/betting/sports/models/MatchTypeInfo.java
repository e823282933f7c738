/*
 * Immutable record of a name, an amount and an int array that can be parcelled. Fields are written
 * and read in the same order: a string, an int, then an int array.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchTypeInfo implements Parcelable {
    private final String name;
    private final int amount;
    private final int[] amountGroup;

    public MatchTypeInfo(String name, int amount, int[] amountGroup) {
        this.name = name;
        this.amount = amount;
        this.amountGroup = amountGroup;
    }

    public int getAmount() {
        return amount;
    }

    public int[] getAmountGroup() {
        return amountGroup;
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
        dest.writeInt(this.amount);
        // writeIntArray accepts a null array, and createIntArray returns null for it, so a null
        // group survives the round trip.
        dest.writeIntArray(this.amountGroup);
    }

    protected MatchTypeInfo(Parcel in) {
        this.name = in.readString();
        this.amount = in.readInt();
        this.amountGroup = in.createIntArray();
    }

    public static final Parcelable.Creator<MatchTypeInfo> CREATOR = new Parcelable.Creator<MatchTypeInfo>() {
        public MatchTypeInfo createFromParcel(Parcel source) {
            return new MatchTypeInfo(source);
        }

        public MatchTypeInfo[] newArray(int size) {
            return new MatchTypeInfo[size];
        }
    };
}
