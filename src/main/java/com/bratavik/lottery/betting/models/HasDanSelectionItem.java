/*
 * Concrete dan-flag item over plain Option values. Its `CREATOR` rebuilds an item through the base
 * Parcel constructors, which read the options with `Option.CREATOR` and then the dan flag.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;

public class HasDanSelectionItem extends BaseHasDanSelectionItem<Option> {

    public HasDanSelectionItem() {
        super();
    }

    protected HasDanSelectionItem(Parcel in) {
        super(in);
    }

    @Override
    protected Creator<Option> getCreator() {
        return Option.CREATOR;
    }

    /**
     * Returned by `HasDanSportsSelection.getSelectionItemCreator` to read its items back.
     */
    public static final Creator<HasDanSelectionItem> CREATOR = new Creator<HasDanSelectionItem>() {

        @Override
        public HasDanSelectionItem createFromParcel(Parcel source) {
            return new HasDanSelectionItem(source);
        }

        @Override
        public HasDanSelectionItem[] newArray(int size) {
            return new HasDanSelectionItem[size];
        }
    };

}
