/*
 * A lottery draw period with an id, names, a betting deadline, optional result text and prize-pool
 * text. Whether it is closed is decided against the server time held in the current session rather
 * than the device clock. It can be sent through a Parcel, with a sentinel standing in for a
 * missing deadline.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.models.SessionInfo;

import java.util.Date;

public class Issue implements Parcelable {

    private final int id;

    @NonNull
    private final String name;

    @NonNull
    private final String shortName;

    @NonNull
    private final Date deadline;

    /**
     * The only mutable field; it is filled in later through setResults once draw results are
     * known.
     */
    private String results;

    private final String bonusPoolText;

    public Issue(int id, @NonNull String name, @NonNull String shortName, @NonNull Date deadline, String results, String bonusPoolText) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.deadline = deadline;
        this.results = results;
        this.bonusPoolText = bonusPoolText;
    }

    public String getBonusPoolText() {
        return bonusPoolText;
    }

    @NonNull
    public Date getDeadline() {
        return deadline;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public String getResults() {
        return results;
    }

    @NonNull
    public String getShortName() {
        return shortName;
    }

    /**
     * Treated as closed when no session or server time is available, so betting is blocked until
     * the server time is known. Otherwise it is closed only once the deadline lies strictly before
     * the server time.
     */
    public boolean isClosed() {
        SessionInfo sessionInfo = AppRuntime.getSessionInfo();
        if (sessionInfo == null) {
            return true;
        }

        Date serverTime = sessionInfo.getServerTime();
        return serverTime == null || deadline.before(serverTime);
    }

    public void setResults(String results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        // A null deadline is written as Integer.MIN_VALUE widened to a long. The Parcel
        // constructor maps that value back to null.
        dest.writeLong(this.deadline != null ? this.deadline.getTime() : Integer.MIN_VALUE);
        dest.writeString(this.results);
        dest.writeString(this.bonusPoolText);
    }

    /**
     * Fields are read in the exact order writeToParcel writes them: id, name, short name,
     * deadline, results, bonus pool text.
     */
    protected Issue(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.shortName = in.readString();

        long tmp = in.readLong();
        this.deadline = Integer.MIN_VALUE == tmp ? null : new Date(tmp);

        this.results = in.readString();
        this.bonusPoolText = in.readString();
    }

    public static final Parcelable.Creator<Issue> CREATOR = new Parcelable.Creator<Issue>() {
        @Override
        public Issue createFromParcel(Parcel source) {
            return new Issue(source);
        }

        @Override
        public Issue[] newArray(int size) {
            return new Issue[size];
        }
    };
}
