/*
 * Adds a dan flag to a selection item and carries it in a Parcel as an int written after the base
 * item's options.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;

public abstract class BaseHasDanSelectionItem<T extends Option> extends BaseSelectionItem<T> {

    private boolean _dan;

    public BaseHasDanSelectionItem() {
        super();
    }

    public boolean isDan() {
        return _dan;
    }

    public void setDan(boolean value) {
        _dan = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(_dan ? 1 : 0);
    }

    protected BaseHasDanSelectionItem(Parcel in) {
        super(in);
        // Any stored value other than 1 reads back as false.
        _dan = in.readInt() == 1;
    }
}
