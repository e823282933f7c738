/*
 * Selection item of MixOption entries built on the base dan-capable item. getCreator tells the
 * base class which Creator rebuilds its options from a parcel.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;

public class MixSelectionItem extends BaseHasDanSelectionItem<MixOption> {
    @Override
    protected Creator<MixOption> getCreator() {
        return MixOption.CREATOR;
    }

    public MixSelectionItem() {
    }

    /**
     * Reading is left entirely to the base class, which uses getCreator for the options.
     */
    protected MixSelectionItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MixSelectionItem> CREATOR = new Parcelable.Creator<MixSelectionItem>() {
        public MixSelectionItem createFromParcel(Parcel source) {
            return new MixSelectionItem(source);
        }

        public MixSelectionItem[] newArray(int size) {
            return new MixSelectionItem[size];
        }
    };
}
