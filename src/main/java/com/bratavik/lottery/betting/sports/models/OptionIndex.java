/*
 * Immutable pair of a play type and an index, such as the ones
 * BettingOption.getAllSelectedOptionIndexList produces for each set bit. It is parcelled as two
 * ints, the play type first and the id second.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionIndex implements Parcelable {
    private final int playType;
    private final int id;

    public OptionIndex(final int playType, final int id) {
        this.playType = playType;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getPlayType() {
        return playType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playType);
        dest.writeInt(this.id);
    }

    public OptionIndex(Parcel in) {
        this.playType = in.readInt();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<OptionIndex> CREATOR = new Parcelable.Creator<OptionIndex>() {
        public OptionIndex createFromParcel(Parcel source) {
            return new OptionIndex(source);
        }

        public OptionIndex[] newArray(int size) {
            return new OptionIndex[size];
        }
    };
}
