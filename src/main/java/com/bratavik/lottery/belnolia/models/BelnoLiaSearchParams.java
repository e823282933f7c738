/*
 * Holds a single search key string and parcels it as one string.
 */
package com.bratavik.lottery.belnolia.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BelnoLiaSearchParams implements Parcelable {

    private final String key;

    public BelnoLiaSearchParams(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field is written here and read back by the Parcel constructor as one string, so
        // both sides stay in step.
        dest.writeString(this.key);
    }

    public static final Parcelable.Creator<BelnoLiaSearchParams> CREATOR = new Parcelable.Creator<BelnoLiaSearchParams>() {
        @Override
        public BelnoLiaSearchParams createFromParcel(Parcel source) {
            return new BelnoLiaSearchParams(source);
        }

        @Override
        public BelnoLiaSearchParams[] newArray(int size) {
            return new BelnoLiaSearchParams[size];
        }
    };

    protected BelnoLiaSearchParams(Parcel in) {
        this.key = in.readString();
    }

    public static BelnoLiaSearchParams getDefaultBelnoLiaSearchParams() {
        // Returns null, so a caller asking for default search params gets no object and must
        // handle null.
        return null;
    }

}
