/*
 * Immutable post author with id, name, avatar, official flag, user type and tag array, made
 * Parcelable so Android can pass it between components. writeToParcel and the Parcel constructor
 * must keep the same field order, and CREATOR is what the platform calls to rebuild instances.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Poster implements Parcelable {

    /**
     * 用户头像地址.
     */
    private final String avatar;

    /**
     * 用户名称.
     */
    private final String name;

    /**
     * 是否官方人员.
     */
    private final Boolean official;

    /**
     * 用户ID.
     */
    private final int userId;

    /**
     * 用户类型.
     */
    private final Integer userType;

    /**
     * 标签.
     */
    private final TagInfo[] titleFlag;

    public Poster(int userId, String name, String avatar, Boolean official, Integer userType, TagInfo[] titleFlag) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.official = official;
        this.userType = userType;
        this.titleFlag = titleFlag;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public Boolean getOfficial() {
        return official;
    }

    public TagInfo[] getTitleFlag() {
        return titleFlag;
    }

    public int getUserId() {
        return userId;
    }

    public Integer getUserType() {
        return userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        // The nullable Boolean is written as an int: null is -1, true is 1, false is 0; the
        // reading side maps these back.
        dest.writeInt(this.official == null ? -1 : this.official ? 1 : 0);
        // The same -1 marker stands for a null userType, so a stored -1 reads back as null.
        dest.writeInt(this.userType == null ? -1 : this.userType);
        // Tags go out with writeTypedArray and come back through TagInfo.CREATOR, so TagInfo must
        // stay Parcelable.
        dest.writeTypedArray(this.titleFlag, flags);
    }

    protected Poster(Parcel in) {
        this.userId = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        // Reads in exactly the order written: id, name, avatar, official, userType, tags.
        int tmpOfficial = in.readInt();
        this.official = tmpOfficial == -1 ? null : tmpOfficial == 1;
        int tmpUserType = in.readInt();
        this.userType = tmpUserType == -1 ? null : tmpUserType;
        this.titleFlag = in.createTypedArray(TagInfo.CREATOR);
    }

    public static final Creator<Poster> CREATOR = new Creator<Poster>() {
        @Override
        public Poster createFromParcel(Parcel source) {
            return new Poster(source);
        }

        @Override
        public Poster[] newArray(int size) {
            return new Poster[size];
        }
    };
}
