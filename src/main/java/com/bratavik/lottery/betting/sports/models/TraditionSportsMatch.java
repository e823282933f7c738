/*
 * Holds one match of a traditional football-lottery issue, with team names, display texts, news
 * and three odds strings, as an immutable Parcelable value. Unlike SportsBettingSalesDataItem, it
 * has no sale deadline and no rf or zf fields, so its parcel layout is shorter. writeToParcel and
 * the protected Parcel constructor must keep the same field order, and CREATOR routes incoming
 * parcels to that constructor.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

/**
 * 胜负彩/任选9的赛事
 */
public class TraditionSportsMatch implements Parcelable {

    private final int scheduleId;

    private final String matchInfoUrl;

    private final int matchId;

    private final String matchNo;

    /**
     * Kept only as display text; no Date is stored, so the news list is the only field that needs
     * null handling in the parcel.
     */
    private final String matchTimeText;

    private final String matchName;

    private final String matchColor;

    private final String homeTeam;

    private final String guestTeam;

    /**
     * May be null; parceling keeps null as null instead of turning it into an empty list.
     */
    private final ItemList<MatchNews> matchNews;

    private final String odds1;

    private final String odds2;

    private final String odds3;

    public TraditionSportsMatch(int scheduleId, String matchInfoUrl, int matchId, String matchNo, String matchTimeText, String matchName, String matchColor, String homeTeam,
                                String guestTeam, ItemList<MatchNews> matchNews, String odds1, String odds2, String odds3) {
        this.scheduleId = scheduleId;
        this.matchInfoUrl = matchInfoUrl;
        this.matchId = matchId;
        this.matchNo = matchNo;
        this.matchTimeText = matchTimeText;
        this.matchName = matchName;
        this.matchColor = matchColor;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.matchNews = matchNews;
        this.odds1 = odds1;
        this.odds2 = odds2;
        this.odds3 = odds3;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getMatchColor() {
        return matchColor;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getMatchInfoUrl() {
        return matchInfoUrl;
    }

    public String getMatchName() {
        return matchName;
    }

    public ItemList<MatchNews> getMatchNews() {
        return matchNews;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public String getMatchTimeText() {
        return matchTimeText;
    }

    public String getOdds1() {
        return odds1;
    }

    public String getOdds2() {
        return odds2;
    }

    public String getOdds3() {
        return odds3;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format and must match the reads in
        // TraditionSportsMatch(Parcel) one for one; a new field has to be added at the same
        // position in both.
        dest.writeInt(this.scheduleId);
        dest.writeString(this.matchInfoUrl);
        dest.writeInt(this.matchId);
        dest.writeString(this.matchNo);
        dest.writeString(this.matchTimeText);
        dest.writeString(this.matchName);
        dest.writeString(this.matchColor);
        dest.writeString(this.homeTeam);
        dest.writeString(this.guestTeam);
        // For a null list writeTypedArray writes a length of -1; otherwise each MatchNews writes
        // itself through its own writeToParcel.
        dest.writeTypedArray(this.matchNews != null ? this.matchNews.toArray() : null, flags);
        dest.writeString(this.odds1);
        dest.writeString(this.odds2);
        dest.writeString(this.odds3);
    }

    /**
     * Parcelable requires this static field; createFromParcel delegates to the protected
     * constructor, and newArray sizes typed arrays for the platform.
     */
    public static final Creator<TraditionSportsMatch> CREATOR = new Creator<TraditionSportsMatch>() {
        @Override
        public TraditionSportsMatch createFromParcel(Parcel source) {
            return new TraditionSportsMatch(source);
        }

        @Override
        public TraditionSportsMatch[] newArray(int size) {
            return new TraditionSportsMatch[size];
        }
    };

    protected TraditionSportsMatch(Parcel src) {
        this.scheduleId = src.readInt();
        this.matchInfoUrl = src.readString();
        this.matchId = src.readInt();
        this.matchNo = src.readString();
        this.matchTimeText = src.readString();
        this.matchName = src.readString();
        this.matchColor = src.readString();
        this.homeTeam = src.readString();
        this.guestTeam = src.readString();
        // createTypedArray returns null when -1 was written, so the null check restores a null
        // list, and ItemList.of is called only with a real array.
        MatchNews[] parcelables = src.createTypedArray(MatchNews.CREATOR);
        this.matchNews = parcelables != null ? ItemList.of(parcelables) : null;
        this.odds1 = src.readString();
        this.odds2 = src.readString();
        this.odds3 = src.readString();
    }
}
