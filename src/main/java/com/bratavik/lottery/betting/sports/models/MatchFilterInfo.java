/*
 * Extends the UI option model (value, text and index) with an int array and carries that array
 * through parcels.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.ui.models.OptionInfo;

public class MatchFilterInfo extends OptionInfo {
    private int[] bonusCountGroup;

    public MatchFilterInfo(final Object value, final Object text, final Integer index, int[] bonusCountGroup) {
        super(value, text, index);
        this.bonusCountGroup = bonusCountGroup;
    }

    public int[] getBonusCountGroup() {
        return bonusCountGroup;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first and the int array last. The parcel constructor
        // reads them in the same order by calling super(in) before createIntArray.
        super.writeToParcel(dest, flags);
        dest.writeIntArray(this.bonusCountGroup);
    }

    protected MatchFilterInfo(Parcel in) {
        super(in);
        this.bonusCountGroup = in.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchFilterInfo> CREATOR = new Creator<MatchFilterInfo>() {
        @Override
        public MatchFilterInfo createFromParcel(Parcel source) {
            return new MatchFilterInfo(source);
        }

        @Override
        public MatchFilterInfo[] newArray(int size) {
            return new MatchFilterInfo[size];
        }
    };
}
