/*
 * Describes one match offered for betting, with its id, names and a SparseArray mapping int keys
 * to PlayTypeOption entries, and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. The nested
 * PlayTypeOption follows the same rule for its own fields, and its items are GuessSclassSelOption
 * parcelables written as a typed list. CREATOR rebuilds instances from a Parcel through the
 * protected constructors.
 */
package com.bratavik.lottery.guess.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.List;

public class GuessBettingOption implements Parcelable {

    /**
     * The array is keyed by int. This class gives the keys no meaning; it only stores the array
     * and parcels it.
     */
    private SparseArray<PlayTypeOption> playTypeOption;
    private int matchId;
    private String matchName;
    private String homeTeam;
    private String guestTeam;
    
    public GuessBettingOption(int matchId, String matchName, String homeTeam, String guestTeam, SparseArray<PlayTypeOption> playTypeOption) {
        this.matchId = matchId;
        this.matchName = matchName;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.playTypeOption = playTypeOption;
    }

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * 获取客队名称
     * @return 客队名称
     */
    public String getGuestTeam() {
        return guestTeam;
    }

    /**
     * 获取主队名称
     * @return 主队名称
     */
    public String getHomeTeam() {
        return homeTeam;
    }

    /**
     * 获取编号
     * @return 编号
     */
    public int getMatchId() {
        return matchId;
    }

    /**
     * 获取赛事名称
     * @return 赛事名名称
     */
    public String getMatchName() {
        return matchName;
    }

    /**
     * 玩法选项
     * @return 玩法选项
     */
    public SparseArray<PlayTypeOption> getPlayTypeOption() {
        return playTypeOption;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order playTypeOption, matchId, matchName, homeTeam, guestTeam.
        // The three strings can be swapped by mistake without any error, so any reorder here must
        // be mirrored in the Parcel constructor.
        dest.writeSparseArray(this.playTypeOption);
        dest.writeInt(this.matchId);
        dest.writeString(this.matchName);
        dest.writeString(this.homeTeam);
        dest.writeString(this.guestTeam);
    }

    protected GuessBettingOption(Parcel in) {
        // The class loader lets the Parcel find the PlayTypeOption class when it reads back each
        // value written by writeSparseArray.
        this.playTypeOption = in.readSparseArray(PlayTypeOption.class.getClassLoader());
        this.matchId = in.readInt();
        this.matchName = in.readString();
        this.homeTeam = in.readString();
        this.guestTeam = in.readString();
    }

    public static final Parcelable.Creator<GuessBettingOption> CREATOR = new Parcelable.Creator<GuessBettingOption>() {
        @Override
        public GuessBettingOption createFromParcel(Parcel source) {
            return new GuessBettingOption(source);
        }

        @Override
        public GuessBettingOption[] newArray(int size) {
            return new GuessBettingOption[size];
        }
    };

    /**
     * 玩法选项
     */
    public static class PlayTypeOption implements Parcelable {
        private List<GuessSclassSelOption> items;
        private String rf;
        private boolean isSupportSinglePass;

        public PlayTypeOption(List<GuessSclassSelOption> items, String rf, boolean isSupportSinglePass) {
            this.isSupportSinglePass = isSupportSinglePass;
            this.items = items;
            this.rf = rf;
        }

        /**
         * 返回选项投注选择项
         * @return 投注选择项
         */
        public List<GuessSclassSelOption> getItems() {
            return items;
        }

        /**
         * 获取让球值
         * @return 让球值
         */
        public String getRf() {
            return rf;
        }

        /**
         * 返回是否支持单关，
         * @return true支持单关，否则不支持
         */
        public boolean isSupportSinglePass() {
            return isSupportSinglePass;
        }

        /**
         * Unlike the other fields, items can be replaced after construction, and writeToParcel
         * sends whichever list is current at that moment.
         */
        public void setItems(List<GuessSclassSelOption> items) {
            this.items = items;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean goes out as one byte, 1 for true and 0 for false, and the reader treats
            // any non-zero byte as true.
            dest.writeByte(this.isSupportSinglePass ? (byte) 1 : (byte) 0);
            // writeTypedList writes no class names, so the reader must use
            // GuessSclassSelOption.CREATOR, as the Parcel constructor does.
            dest.writeTypedList(this.items);
            dest.writeString(this.rf);
        }

        protected PlayTypeOption(Parcel in) {
            this.isSupportSinglePass = in.readByte() != 0;
            this.items = in.createTypedArrayList(GuessSclassSelOption.CREATOR);
            this.rf = in.readString();
        }

        public static final Parcelable.Creator<PlayTypeOption> CREATOR = new Parcelable.Creator<PlayTypeOption>() {
            @Override
            public PlayTypeOption createFromParcel(Parcel source) {
                return new PlayTypeOption(source);
            }

            @Override
            public PlayTypeOption[] newArray(int size) {
                return new PlayTypeOption[size];
            }
        };
    }

}
