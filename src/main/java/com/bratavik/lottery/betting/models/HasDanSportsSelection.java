/*
 * Concrete dan-capable selection over plain Option values and `HasDanSelectionItem` items. It
 * supplies the item factory and item creator that the base classes require. Its `CREATOR` restores
 * a selection from a Parcel by reading the map and then the dan count.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;

public class HasDanSportsSelection extends BaseHasDanSelection<Option, HasDanSelectionItem> {

    public HasDanSportsSelection() {
        super();
    }

    protected HasDanSportsSelection(Parcel in) {
        super(in);
    }

    @Override
    protected HasDanSelectionItem newSelectionItem() {
        return new HasDanSelectionItem();
    }

    @Override
    protected Creator<HasDanSelectionItem> getSelectionItemCreator() {
        return HasDanSelectionItem.CREATOR;
    }

    public static final Creator<HasDanSportsSelection> CREATOR = new Creator<HasDanSportsSelection>() {

        @Override
        public HasDanSportsSelection createFromParcel(Parcel source) {
            return new HasDanSportsSelection(source);
        }

        @Override
        public HasDanSportsSelection[] newArray(int size) {
            return new HasDanSportsSelection[size];
        }
    };

}
