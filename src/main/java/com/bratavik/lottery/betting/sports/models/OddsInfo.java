/*
 * Immutable odds record for one play type, holding a float array of odds and a nullable Boolean
 * flag. It is parcelled as the play type, an odds length with the floats, and then the flag.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OddsInfo implements Parcelable {
    private final int playType;
    private final float[] odds;
    private final Boolean isHasSingle;

    /**
     * @param playType     玩法
     * @param odds         赔率情况
     */
    public OddsInfo(final int playType, final float[] odds, Boolean isHasSingle) {
        this.playType = playType;
        this.odds = odds;
        this.isHasSingle = isHasSingle;
    }

    public Boolean getIsHasSingle() {
        return isHasSingle;
    }

    public float[] getOdds() {
        return odds;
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
        // Null or empty odds are written as length 0 with no floats. The parcel constructor then
        // leaves odds null, so an empty array comes back as null.
        if (odds == null || odds.length == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.odds.length);
            dest.writeFloatArray(this.odds);
        }
        // writeValue is used because the flag is a boxed Boolean that may be null, and readValue
        // restores null or the value.
        dest.writeValue(this.isHasSingle);
    }

    protected OddsInfo(Parcel in) {
        this.playType = in.readInt();
        int len = in.readInt();
        float[] odds = null;
        if (len > 0) {
            odds = new float[len];
            // readFloatArray fills an array already sized from the written length, so the count
            // and the floats must stay together in this order.
            in.readFloatArray(odds);
        }
        this.odds = odds;
        this.isHasSingle = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<OddsInfo> CREATOR = new Creator<OddsInfo>() {
        @Override
        public OddsInfo createFromParcel(Parcel source) {
            return new OddsInfo(source);
        }

        @Override
        public OddsInfo[] newArray(int size) {
            return new OddsInfo[size];
        }
    };
}
