/*
 * Holds one match's listing, odds and forecast data and carries it between Android components
 * through Parcel. writeToParcel and the Parcel constructor handle the fields in the same order,
 * and the format depends on that because reads take values by position, so adding or reordering a
 * field means changing both. rf goes through writeValue/readValue so that null survives.
 * endSaleTime is stored as epoch milliseconds with -1 for null, and forecast is stored as a plain
 * int array that is rebuilt into an ItemList.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

import java.util.Date;

public class ProbabilityDataItem implements Parcelable {

    private final String matchInfoUrl;
    private final String matchDateText;
    private final String matchNo;
    private final String matchName;
    private final String matchColor;
    private final String homeTeam;
    private final String guestTeam;
    private final Float rf;
    private final String endSaleTimeText;
    private final Date endSaleTime;
    private final float[] odds;
    private final ItemList<Integer> forecast;
    private final int matchId;
    private final int scheduleId;

    /**
     * The arrays and the list are stored as passed, so the getters hand back those same objects.
     */
    public ProbabilityDataItem(int scheduleId, String matchInfoUrl, int matchId, String matchDateText, String matchNo, String matchName, String matchColor, String homeTeam, String guestTeam, Float rf, String endSaleTimeText, Date endSaleTime, float[] odds, ItemList<Integer> forecast) {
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
        this.endSaleTimeText = endSaleTimeText;
        this.endSaleTime = endSaleTime;
        this.odds = odds;
        this.forecast = forecast;
    }

    public Date getEndSaleTime() {
        return endSaleTime;
    }

    public String getEndSaleTimeText() {
        return endSaleTimeText;
    }

    public ItemList<Integer> getForecast() {
        return forecast;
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

    public String getMatchDateText() {
        return matchDateText;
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

    public String getMatchNo() {
        return matchNo;
    }

    public float[] getOdds() {
        return odds;
    }

    public Float getRf() {
        return rf;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(scheduleId);
        parcel.writeString(matchInfoUrl);
        parcel.writeInt(matchId);
        parcel.writeString(matchDateText);
        parcel.writeString(matchNo);
        parcel.writeString(matchName);
        parcel.writeString(matchColor);
        parcel.writeString(homeTeam);
        parcel.writeString(guestTeam);
        // writeValue writes a type tag before the value, so a null rf is written and read back as
        // null.
        parcel.writeValue(rf);
        parcel.writeString(endSaleTimeText);
        // -1 marks a missing end-sale time, and the Parcel constructor turns it back into null.
        parcel.writeLong(endSaleTime != null ? endSaleTime.getTime() : -1L);
        // writeFloatArray accepts a null array, and createFloatArray then returns null.
        parcel.writeFloatArray(odds);
        // forecast must not be null, and each element is unboxed, so none of them may be null
        // either.
        final Integer[] integers = forecast.toArray();
        int[] array = new int[integers.length];
        for (int i = 0; i < integers.length; i++) {
            array[i] = integers[i];
        }
        parcel.writeIntArray(array);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<ProbabilityDataItem> CREATOR = new Creator<ProbabilityDataItem>() {
        @Override
        public ProbabilityDataItem createFromParcel(final Parcel parcel) {
            return new ProbabilityDataItem(parcel);
        }

        @Override
        public ProbabilityDataItem[] newArray(final int size) {
            return new ProbabilityDataItem[size];
        }
    };

    protected ProbabilityDataItem(Parcel parcel) {
        scheduleId = parcel.readInt();
        matchInfoUrl = parcel.readString();
        matchId = parcel.readInt();
        matchDateText = parcel.readString();
        matchNo = parcel.readString();
        matchName = parcel.readString();
        matchColor = parcel.readString();
        homeTeam = parcel.readString();
        guestTeam = parcel.readString();
        // readValue reads the type tag written by writeValue, giving a Float or null.
        rf = (Float) parcel.readValue(Float.class.getClassLoader());
        endSaleTimeText = parcel.readString();
        long endSaleTimeLong = parcel.readLong();
        endSaleTime = endSaleTimeLong == -1L ? null : new Date(endSaleTimeLong);
        odds = parcel.createFloatArray();
        int[] array = parcel.createIntArray();
        // Each int is boxed again because ItemList.of takes an Integer array.
        Integer[] integers = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            integers[i] = array[i];
        }
        forecast = ItemList.of(integers);
    }

}
