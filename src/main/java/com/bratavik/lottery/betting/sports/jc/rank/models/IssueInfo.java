/*
 * Parcelable description of a sales issue: numeric id, play type, name and the time sales end. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * exposes that constructor for unparcelling.
 */
package com.bratavik.lottery.betting.sports.jc.rank.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class IssueInfo implements Parcelable {
    private final int id;
    private final int playType;
    private final String name;
    private final Date endSaleTime;

    public IssueInfo(int id, int playType, String name, Date endSaleTime) {
        this.id = id;
        this.playType = playType;
        this.name = name;
        this.endSaleTime = endSaleTime;
    }

    public Date getEndSaleTime() {
        return endSaleTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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
        dest.writeInt(this.id);
        dest.writeInt(this.playType);
        dest.writeString(this.name);
        // The Date is stored as epoch milliseconds, with -1 marking null. For example, a null
        // endSaleTime writes -1 and reads back as null.
        dest.writeLong(this.endSaleTime != null ? this.endSaleTime.getTime() : -1);
    }

    protected IssueInfo(Parcel in) {
        this.id = in.readInt();
        this.playType = in.readInt();
        this.name = in.readString();
        long tmpEndSaleTime = in.readLong();
        // Mirrors the write: -1 becomes null and any other value becomes a new Date, so the object
        // holds its own Date rather than the sender's.
        this.endSaleTime = tmpEndSaleTime == -1 ? null : new Date(tmpEndSaleTime);
    }

    public static final Parcelable.Creator<IssueInfo> CREATOR = new Parcelable.Creator<IssueInfo>() {
        @Override
        public IssueInfo createFromParcel(Parcel source) {
            return new IssueInfo(source);
        }

        @Override
        public IssueInfo[] newArray(int size) {
            return new IssueInfo[size];
        }
    };
}
