/*
 * Immutable summary of a chase that can be passed between Android components as a Parcelable. It
 * holds a title, total and chased money, issue counts for total, chased and canceled, a
 * stop-if-won flag, content text and a can-stop flag. `writeToParcel` writes the nine fields in
 * declaration order. `CREATOR` passes the parcel to the private reading constructor, which must
 * consume them in that same order.
 */
package com.bratavik.lottery.member.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChaseInfo implements Parcelable {
    private final String title;
    private final int money;
    private final int chasedMoney;
    private final int issueAmount;
    private final int chasedIssueAmount;
    private final int canceledIssueAmount;
    private final boolean stopIfWon;
    private final String content;
    private final boolean canStop;

    public int getCanceledIssueAmount() {
        return canceledIssueAmount;
    }

    public int getChasedIssueAmount() {
        return chasedIssueAmount;
    }

    public int getChasedMoney() {
        return chasedMoney;
    }

    public String getContent() {
        return content;
    }

    public int getIssueAmount() {
        return issueAmount;
    }

    public int getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanStop() {
        return canStop;
    }

    public boolean isStopIfWon() {
        return stopIfWon;
    }

    /**
     * Returns 0 because the parcel carries only strings and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(money);
        dest.writeInt(chasedMoney);
        dest.writeInt(issueAmount);
        dest.writeInt(chasedIssueAmount);
        dest.writeInt(canceledIssueAmount);
        // Each boolean is written as the int 1 or 0. On reading, any nonzero int becomes true.
        dest.writeInt(stopIfWon ? 1 : 0);
        dest.writeString(content);
        // `canStop` is written last, after the `content` string, and the reader must also read it
        // last.
        dest.writeInt(canStop ? 1 : 0);
    }

    /**
     * Public constructor used to build an instance from supplied values. Unlike the parcel path,
     * it does no reading or conversion.
     */
    public ChaseInfo(String title,
                     int money,
                     int chasedMoney,
                     int issueAmount,
                     int chasedIssueAmount,
                     int canceledIssueAmount,
                     boolean stopIfWon,
                     String content,
                     boolean canStop) {
        this.title = title;
        this.money = money;
        this.chasedMoney = chasedMoney;
        this.issueAmount = issueAmount;
        this.chasedIssueAmount = chasedIssueAmount;
        this.canceledIssueAmount = canceledIssueAmount;
        this.stopIfWon = stopIfWon;
        this.content = content;
        this.canStop = canStop;
    }

    /**
     * Android finds this static field by name when unparceling. `createFromParcel` delegates to
     * the private constructor.
     */
    public static final Parcelable.Creator<ChaseInfo> CREATOR = new Parcelable.Creator<ChaseInfo>() {
        @Override
        public ChaseInfo createFromParcel(Parcel source) {
            return new ChaseInfo(source);
        }

        @Override
        public ChaseInfo[] newArray(int size) {
            return new ChaseInfo[size];
        }
    };

    /**
     * Private, so parcels are turned back into objects only through `CREATOR`. The read sequence
     * is string, five ints, int flag, string, int flag, mirroring `writeToParcel`.
     */
    private ChaseInfo(Parcel parcel) {
        title = parcel.readString();
        money = parcel.readInt();
        chasedMoney = parcel.readInt();
        issueAmount = parcel.readInt();
        chasedIssueAmount = parcel.readInt();
        canceledIssueAmount = parcel.readInt();
        stopIfWon = parcel.readInt() != 0;
        content = parcel.readString();
        canStop = parcel.readInt() != 0;
    }
}
