/*
 * Immutable ad entry (image URL, height, position and a map of route data) that can be sent
 * through an Android Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, and subclasses append their own fields after these.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class AdInfo implements Parcelable {

    private final String imageUrl;

    private final Float height;

    private final Integer position;

    private final Map<String, Object> routeTarget;

    public AdInfo(String imageUrl, Float height, Integer position, Map<String, Object> routeTarget) {
        this.imageUrl = imageUrl;
        this.height = height;
        this.position = position;
        this.routeTarget = routeTarget;
    }

    public Float getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getPosition() {
        return position;
    }

    public Map<String, Object> getRouteTarget() {
        return routeTarget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        // writeValue is used for the boxed Float and Integer so a null height or position is
        // written as null and read back as null.
        dest.writeValue(this.height);
        dest.writeValue(this.position);
        dest.writeMap(this.routeTarget);
    }

    protected AdInfo(Parcel in) {
        this.imageUrl = in.readString();
        this.height = (Float) in.readValue(Float.class.getClassLoader());
        this.position = (Integer) in.readValue(Integer.class.getClassLoader());
        // The map is always rebuilt as a new HashMap and filled by readMap, so the unparceled
        // instance holds its own map rather than the original reference.
        this.routeTarget = new HashMap<String, Object>();
        // AdInfo's class loader is passed so readMap can resolve the classes of values stored in
        // the map.
        in.readMap(this.routeTarget, AdInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
