/*
 * Holds the miss statistics for one play type as a list of per-option values. Objects of this type
 * are only built here from a Parcel.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

public class MissItem implements Parcelable {

    private final int playType;

    private final ItemList<MissItemValue> details;

    public int getPlayType() {
        return playType;
    }

    public ItemList<MissItemValue> getDetails() {
        return details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playType);
        // A null list is written as a null typed array, and the reader turns that back into a null
        // list rather than an empty one.
        dest.writeTypedArray(this.details != null ? this.details.toArray() : null, flags);
    }

    protected MissItem(Parcel in) {
        this.playType = in.readInt();
        MissItemValue[] temp = in.createTypedArray(MissItemValue.CREATOR);
        this.details = temp != null ? ItemList.of(temp) : null;
    }

    public static final Parcelable.Creator<MissItem> CREATOR = new Parcelable.Creator<MissItem>() {
        @Override
        public MissItem createFromParcel(Parcel source) {
            return new MissItem(source);
        }

        @Override
        public MissItem[] newArray(int size) {
            return new MissItem[size];
        }
    };
}
