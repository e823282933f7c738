/*
 * Ad entry that adds a name, a description and a recommendable-count to the AdInfo fields.
 * Parceling writes the AdInfo fields first through super and then these three, and the Parcel
 * constructor reads them back in the same order.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;

import java.util.Map;

public class Entrances extends AdInfo {

    private final String name;

    private final String desc;

    /**
     * 可推荐的人数
     */
    private final Integer canRecommendCount;

    public Entrances(String imageUrl, Float height, Integer position, Map<String, Object> routeTarget, String name, String desc, Integer canRecommendCount) {
        super(imageUrl, height, position, routeTarget);
        this.name = name;
        this.desc = desc;
        this.canRecommendCount = canRecommendCount;
    }

    public Integer getCanRecommendCount() {
        return canRecommendCount;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        // -1 stands for a null count in the Parcel, so a real count of -1 is read back as null.
        dest.writeInt(this.canRecommendCount == null ? -1 : this.canRecommendCount);
    }

    protected Entrances(Parcel in) {
        // Must run first so the AdInfo fields are consumed before name, desc and the count are
        // read.
        super(in);
        this.name = in.readString();
        this.desc = in.readString();
        final int parcelInt = in.readInt();
        this.canRecommendCount = parcelInt == -1 ? null : parcelInt;
    }

    public static final Creator<Entrances> CREATOR = new Creator<Entrances>() {
        @Override
        public Entrances createFromParcel(Parcel source) {
            return new Entrances(source);
        }

        @Override
        public Entrances[] newArray(int size) {
            return new Entrances[size];
        }
    };

}
