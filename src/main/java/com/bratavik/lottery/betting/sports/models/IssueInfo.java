/*
 * Immutable issue record (id, name and sale end time) that can cross Android component boundaries
 * as a Parcelable. The end time Date travels as milliseconds, and a sentinel value stands for
 * null.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 期号信息
 */
public class IssueInfo implements Parcelable {
    private final int id;
    private final String name;
    private final Date endSaleTime;

    public IssueInfo(final int id, final String name, final Date endSaleTime) {
        this.id = id;
        this.name = name;
        this.endSaleTime = endSaleTime;
    }

    /**
     * 投注截止时间
     */
    public Date getEndSaleTime() {
        return endSaleTime;
    }

    /**
     * 期号ID
     */
    public int getId() {
        return id;
    }

    /**
     * 期号
     */
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // A null end time is written as Integer.MIN_VALUE widened to a long. The parcel
        // constructor turns that exact value back into null, so a real time equal to it would also
        // be read back as null.
        dest.writeLong(endSaleTime != null ? endSaleTime.getTime() : Integer.MIN_VALUE);
    }

    protected IssueInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        final long sec = in.readLong();
        this.endSaleTime = Integer.MIN_VALUE == sec ? null : new Date(sec);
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
