/*
 * Parcelable match type entry holding a name, an amount and an int array. It writes these three to
 * a Parcel in the same order its Parcel constructor reads them back, so both must change together.
 */
package com.bratavik.lottery.match.models;

import android.os.Parcel;
import android.os.Parcelable;

/**比赛类型信息
 */
public class MatchTypeInfo implements Parcelable {
    private final String name;
    private final int amount;
    private final int[] amountGroup;//每个小组的场数
    
    public MatchTypeInfo(String name, int amount, int[] amountGroup) {
        this.name = name;
        this.amount = amount;
        // The array is stored as passed, and getAmountGroup returns that same array, so a write to
        // it through either reference changes this object's data.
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
        // writeIntArray also records the length, and createIntArray reads a written null back as
        // null.
        dest.writeIntArray(this.amountGroup);
    }

    protected MatchTypeInfo(Parcel in) {
        this.name = in.readString();
        this.amount = in.readInt();
        this.amountGroup = in.createIntArray();
    }

    public static final Parcelable.Creator<MatchTypeInfo> CREATOR = new Parcelable.Creator<MatchTypeInfo>() {
        @Override
        public MatchTypeInfo createFromParcel(Parcel source) {
            return new MatchTypeInfo(source);
        }

        @Override
        public MatchTypeInfo[] newArray(int size) {
            return new MatchTypeInfo[size];
        }
    };
}
