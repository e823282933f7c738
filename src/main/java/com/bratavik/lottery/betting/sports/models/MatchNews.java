/*
 * Wraps an ItemList of strings and parcels it as a count followed by a string array.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

public class MatchNews implements Parcelable {
    private final ItemList<String> details;

    public MatchNews(ItemList<String> details) {
        this.details = details;
    }

    public ItemList<String> getDetails() {
        return details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count is written before the strings so the reader can size its array. A null or
        // empty list is written as count 0 and is read back as null, not as an empty list.
        if (ItemList.isNullOrEmpty(this.details)) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.details.size());
            dest.writeStringArray(this.details.toArray());
        }
    }

    protected MatchNews(Parcel in) {
        int count = in.readInt();
        String[] detailArray = null;
        if (count > 0) {
            detailArray = new String[count];
            // readStringArray fills a preallocated array, whose length must equal the written
            // count.
            in.readStringArray(detailArray);
        }
        this.details = detailArray != null ? ItemList.of(detailArray) : null;
    }

    public static final Parcelable.Creator<MatchNews> CREATOR = new Parcelable.Creator<MatchNews>() {
        public MatchNews createFromParcel(Parcel source) {
            return new MatchNews(source);
        }

        public MatchNews[] newArray(int size) {
            return new MatchNews[size];
        }
    };
}
