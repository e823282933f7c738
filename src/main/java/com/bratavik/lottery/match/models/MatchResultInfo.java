/*
 * Parcelable row for one past match. It holds the date, the competition, both team names, and the
 * full-time score with its result code. It also holds the half-time, rf and zf texts, each paired
 * with an int result code, and a home flag. The public constructor takes all thirteen values; the
 * Parcel constructor rebuilds them from the stream that writeToParcel produces.
 */
package com.bratavik.lottery.match.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchResultInfo implements Parcelable {
    private final String dateText;
    private final String matchName;
    private final String homeTeam;
    private final String guestTeam;
    private final String scoreText;
    /**
     * This class gives the int result codes no meaning: it only stores and returns them, and their
     * values come from whoever builds the row.
     */
    private final int result;
    private final String hScoreText;//半场比分
    private final int hResult;//半场结果
    private final String rfText;//让分
    private final int rfResult;//让分结果
    private final String zfText;//总分
    private final int zfResult;//总分结果
    private final boolean home;//客队还是主队


    public MatchResultInfo(String dateText, String matchName, String homeTeam, String guestTeam,
                           String scoreText, int result, String hScoreText, int hResult, String rfText,
                           int rfResult, String zfText, int zfResult, boolean home) {
        this.dateText = dateText;
        this.matchName = matchName;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.scoreText = scoreText;
        this.result = result;
        this.hScoreText = hScoreText;
        this.hResult = hResult;
        this.rfText = rfText;
        this.rfResult = rfResult;
        this.zfText = zfText;
        this.zfResult = zfResult;
        this.home = home;
    }

    public String getDateText() {
        return dateText;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getMatchName() {
        return matchName;
    }

    public int getResult() {
        return result;
    }

    public int getRfResult() {
        return rfResult;
    }

    public String getRfText() {
        return rfText;
    }

    public String getScoreText() {
        return scoreText;
    }

    public int getZfResult() {
        return zfResult;
    }

    public String getZfText() {
        return zfText;
    }

    public int gethResult() {
        return hResult;
    }

    public String gethScoreText() {
        return hScoreText;
    }

    public boolean isHome() {
        return home;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor, with strings and ints
        // interleaved exactly as they are read there. Parcel stores no field names, so adding or
        // moving one write without the matching read makes every later read take the wrong value.
        dest.writeString(this.dateText);
        dest.writeString(this.matchName);
        dest.writeString(this.homeTeam);
        dest.writeString(this.guestTeam);
        dest.writeString(this.scoreText);
        dest.writeInt(this.result);
        dest.writeString(this.hScoreText);
        dest.writeInt(this.hResult);
        dest.writeString(this.rfText);
        dest.writeInt(this.rfResult);
        dest.writeString(this.zfText);
        dest.writeInt(this.zfResult);
        // The flag goes out as an int: 1 for true, 0 for false.
        dest.writeInt(this.home ? 1 : 0);
    }

    protected MatchResultInfo(Parcel in) {
        this.dateText = in.readString();
        this.matchName = in.readString();
        this.homeTeam = in.readString();
        this.guestTeam = in.readString();
        this.scoreText = in.readString();
        this.result = in.readInt();
        this.hScoreText = in.readString();
        this.hResult = in.readInt();
        this.rfText = in.readString();
        this.rfResult = in.readInt();
        this.zfText = in.readString();
        this.zfResult = in.readInt();
        // Decoded by comparing with 1: a stored 1 gives true, and any other value, including 0,
        // gives false.
        this.home = in.readInt() == 1;
    }

    public static final Parcelable.Creator<MatchResultInfo> CREATOR = new Parcelable.Creator<MatchResultInfo>() {
        @Override
        public MatchResultInfo createFromParcel(Parcel source) {
            return new MatchResultInfo(source);
        }

        @Override
        public MatchResultInfo[] newArray(int size) {
            return new MatchResultInfo[size];
        }
    };
}
