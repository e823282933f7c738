/*
 * Parcelable value describing a team: id, name, logo, odds and an optional disabled flag.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because
 * Parcel data carries no field names. CREATOR hands that constructor to Android's unparcelling.
 */
package com.bratavik.lottery.betting.sports.jc.rank.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BettingTeamInfo implements Parcelable {
    private final String id;
    private final String name;
    private final String logo;
    private final float odds;
    /**
     * Boxed, so it can be null. It is parcelled with writeValue rather than a primitive write so
     * that a null survives.
     */
    private final Boolean disable;

    public BettingTeamInfo(String id, String name, String logo, float odds, Boolean disable) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.odds = odds;
        this.disable = disable;
    }

    public Boolean getDisable() {
        return disable;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public float getOdds() {
        return odds;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeFloat(this.odds);
        dest.writeValue(this.disable);
    }

    protected BettingTeamInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.odds = in.readFloat();
        // Reads back the boxed value written by writeValue, including null.
        this.disable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<BettingTeamInfo> CREATOR = new Parcelable.Creator<BettingTeamInfo>() {
        @Override
        public BettingTeamInfo createFromParcel(Parcel source) {
            return new BettingTeamInfo(source);
        }

        @Override
        public BettingTeamInfo[] newArray(int size) {
            return new BettingTeamInfo[size];
        }
    };
}
