/*
 * Carries one match offered for sale, with its names, display texts, sale deadline, odds and news,
 * as an immutable value that can be passed through an Android Parcel. writeToParcel and the
 * protected Parcel constructor work as a pair: they write and read the same fields in the same
 * order. CREATOR hands an incoming Parcel to that constructor when the platform rebuilds an item.
 * The Date and the two lists need special handling so that null survives the round trip.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

import java.util.Date;

/**
 * 竞彩销售信息
 *
 */
public class SportsBettingSalesDataItem implements Parcelable {

    private final int scheduleId;

    private final String matchInfoUrl;

    private final int matchId;

    private final String matchDateText;

    private final String matchNo;

    private final String matchName;

    private final String matchColor;

    private final String homeTeam;

    private final String guestTeam;

    private final float rf;

    private final float zf;

    private final String endSaleTimeText;

    /**
     * Exact deadline, which may be null; the parcel code stores null as a sentinel.
     * endSaleTimeText is a separate string and is not derived from this value.
     */
    private final Date endSaleTime;

    /**
     * Either list may be null, and parceling keeps null as null rather than turning it into an
     * empty list.
     */
    private final ItemList<OddsInfo> oddsList;

    private final ItemList<MatchNews> matchNews;

    private final String odds1;

    private final String odds2;

    private final String odds3;

    public SportsBettingSalesDataItem(int scheduleId, String matchInfoUrl, int matchId,
                                      String matchDateText, String matchNo, String matchName, String matchColor, String homeTeam, String guestTeam, float rf, float zf, String endSaleTimeText,
                                      Date endSaleTime, ItemList<OddsInfo> oddsList, ItemList<MatchNews> matchNews, String odds1, String odds2, String odds3) {
        this.scheduleId = scheduleId;
        this.matchInfoUrl = matchInfoUrl;
        this.matchId = matchId;
        this.matchDateText = matchDateText;
        this.matchNo = matchNo;
        this.matchName = matchName;
        this.matchColor = matchColor;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.rf = rf;
        this.zf = zf;
        this.endSaleTimeText = endSaleTimeText;
        this.endSaleTime = endSaleTime;
        this.oddsList = oddsList;
        this.matchNews = matchNews;
        this.odds1 = odds1;
        this.odds2 = odds2;
        this.odds3 = odds3;
    }

    public Date getEndSaleTime() {
        return this.endSaleTime;
    }

    public String getEndSaleTimeText() {
        return this.endSaleTimeText;
    }

    public String getGuestTeam() {
        return this.guestTeam;
    }

    public String getHomeTeam() {
        return this.homeTeam;
    }

    public String getMatchColor() {
        return this.matchColor;
    }

    public String getMatchDateText() {
        return this.matchDateText;
    }

    public int getMatchId() {
        return this.matchId;
    }

    public String getMatchInfoUrl() {
        return this.matchInfoUrl;
    }

    public String getMatchName() {
        return this.matchName;
    }

    public ItemList<MatchNews> getMatchNews() {
        return this.matchNews;
    }

    public String getMatchNo() {
        return this.matchNo;
    }

    public String getOdds1() {
        return this.odds1;
    }

    public String getOdds2() {
        return this.odds2;
    }

    public String getOdds3() {
        return this.odds3;
    }

    public ItemList<OddsInfo> getOddsList() {
        return this.oddsList;
    }

    public float getRf() {
        return this.rf;
    }

    public int getScheduleId() {
        return this.scheduleId;
    }

    public float getZf() {
        return this.zf;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format: each write must match the read at the same
        // position in the Parcel constructor, or every later field is read from the wrong bytes.
        dest.writeInt(this.scheduleId);
        dest.writeString(this.matchInfoUrl);
        dest.writeInt(this.matchId);
        dest.writeString(this.matchDateText);
        dest.writeString(this.matchNo);
        dest.writeString(this.matchName);
        dest.writeString(this.matchColor);
        dest.writeString(this.homeTeam);
        dest.writeString(this.guestTeam);
        dest.writeFloat(this.rf);
        dest.writeFloat(this.zf);
        dest.writeString(this.endSaleTimeText);
        // Null is written as Integer.MIN_VALUE widened to long (-2147483648); the reader maps
        // exactly that value back to null and any other value to new Date(millis).
        dest.writeLong(this.endSaleTime != null ? this.endSaleTime.getTime() : Integer.MIN_VALUE);
        // For a null array Parcel.writeTypedArray writes a length of -1, which createTypedArray
        // later returns as null; a non-null list is written element by element through each
        // OddsInfo's own writeToParcel.
        dest.writeTypedArray(this.oddsList != null ? this.oddsList.toArray() : null, flags);
        dest.writeTypedArray(this.matchNews != null ? this.matchNews.toArray() : null, flags);
        dest.writeString(this.odds1);
        dest.writeString(this.odds2);
        dest.writeString(this.odds3);
    }

    /**
     * Required by Parcelable: the platform uses it to rebuild items, and newArray lets it allocate
     * typed arrays of them.
     */
    public static final Creator<SportsBettingSalesDataItem> CREATOR = new Creator<SportsBettingSalesDataItem>() {
        @Override
        public SportsBettingSalesDataItem createFromParcel(Parcel source) {
            return new SportsBettingSalesDataItem(source);
        }

        @Override
        public SportsBettingSalesDataItem[] newArray(int size) {
            return new SportsBettingSalesDataItem[size];
        }
    };

    protected SportsBettingSalesDataItem(Parcel src) {
        this.scheduleId = src.readInt();
        this.matchInfoUrl = src.readString();
        this.matchId = src.readInt();
        this.matchDateText = src.readString();
        this.matchNo = src.readString();
        this.matchName = src.readString();
        this.matchColor = src.readString();
        this.homeTeam = src.readString();
        this.guestTeam = src.readString();
        this.rf = src.readFloat();
        this.zf = src.readFloat();
        this.endSaleTimeText = src.readString();
        // Read as a long to mirror writeLong; in the comparison the int constant is widened, so
        // the sentinel written above matches.
        long t = src.readLong();
        this.endSaleTime = Integer.MIN_VALUE == t ? null : new Date(t);
        // OddsInfo.CREATOR builds each element; a null result means a null list was written, so
        // the field stays null and ItemList.of is not called.
        OddsInfo[] infos = src.createTypedArray(OddsInfo.CREATOR);
        this.oddsList = infos != null ? ItemList.of(infos) : null;
        MatchNews[] news = src.createTypedArray(MatchNews.CREATOR);
        this.matchNews = news != null ? ItemList.of(news) : null;
        this.odds1 = src.readString();
        this.odds2 = src.readString();
        this.odds3 = src.readString();
    }
}
