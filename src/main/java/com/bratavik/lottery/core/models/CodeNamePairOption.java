/*
 * Code and name pair with a fixed selected flag, usually for choice lists. The flag is parceled as
 * an int after the inherited fields, and because equals and hashCode are inherited, two options
 * with the same code and name are equal whatever their selected value.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;

public class CodeNamePairOption extends CodeNamePair {

    public CodeNamePairOption(int code, String name, boolean selected) {
        super(code, name);
        this.selected = selected;
    }

    private final boolean selected;

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as 1 or 0; the Parcel constructor treats only 1 as true.
        dest.writeInt(this.selected ? 1 : 0);
    }

    protected CodeNamePairOption(Parcel in) {
        super(in);
        this.selected = in.readInt() == 1;
    }

    public static final Creator<CodeNamePairOption> CREATOR = new Creator<CodeNamePairOption>() {
        @Override
        public CodeNamePairOption createFromParcel(Parcel source) {
            return new CodeNamePairOption(source);
        }

        @Override
        public CodeNamePairOption[] newArray(int size) {
            return new CodeNamePairOption[size];
        }
    };

}
