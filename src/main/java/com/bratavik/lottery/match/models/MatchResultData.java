/*
 * Parcelable result block: a summary string and a list of MatchResultInfo rows, written to a
 * Parcel and rebuilt from it.
 */
package com.bratavik.lottery.match.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

public class MatchResultData implements Parcelable {
    private final String summary;
    private final ItemList<MatchResultInfo> details;

    public MatchResultData(String summary, ItemList<MatchResultInfo> details) {
        this.summary = summary;
        this.details = details;
    }

    public ItemList<MatchResultInfo> getDetails() {
        return details;
    }

    public String getSummary() {
        return summary;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.summary);
        // The rows are written as a typed array after the summary. The Parcel constructor reads in
        // the same order, so a new field must be added to both places in step. A null list is
        // written as a null array.
        dest.writeTypedArray(this.details != null ? this.details.toArray() : null, flags);
    }

    protected MatchResultData(Parcel in) {
        this.summary = in.readString();
        MatchResultInfo[] tmpDetails = in.createTypedArray(MatchResultInfo.CREATOR);
        // createTypedArray returns null for a null array, and that null is kept as a null list
        // rather than turned into an empty one.
        this.details = tmpDetails != null ? ItemList.of(tmpDetails) : null;
    }

    public static final Parcelable.Creator<MatchResultData> CREATOR = new Parcelable.Creator<MatchResultData>() {
        @Override
        public MatchResultData createFromParcel(Parcel source) {
            return new MatchResultData(source);
        }

        @Override
        public MatchResultData[] newArray(int size) {
            return new MatchResultData[size];
        }
    };
}
