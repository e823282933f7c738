/*
 * Six Bjdc play types. At construction each copies its id, name and short name from its
 * BjdcPlayTypeConfig entry and also keeps the config itself. Each holds the constants of its
 * option enum as an ItemList. Parcelling writes the ordinal, and CREATOR maps it back through
 * values().
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;

public enum BjdcPlayType implements ISportsPlayType {
    Toto(BjdcPlayTypeConfig.Toto, BjdcTotoOption.values()),
    Goals(BjdcPlayTypeConfig.Goals, BjdcGoalsOption.values()),
    OddEven(BjdcPlayTypeConfig.OddEven, BjdcOddEvenOption.values()),
    Score(BjdcPlayTypeConfig.Score, BjdcScoreOption.values()),
    HfToto(BjdcPlayTypeConfig.HfToto, BjdcHfTotoOption.values()),
    HWinLose(BjdcPlayTypeConfig.HWinLose, BjdcHWinLoseOption.values());

    private final int id;
    private final String name;
    private final String shortName;
    private final ItemList<ISportsOption> optionTypes;
    private final BjdcPlayTypeConfig playType;

    BjdcPlayType(BjdcPlayTypeConfig type, ISportsOption[] options) {
        id = type.getId();
        name = type.getName();
        shortName = type.getShortName();
        // A null option array leaves optionTypes null. Every constant here passes values(), which
        // is never null.
        optionTypes = options == null ? null : ItemList.of(options);
        playType = type;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public ItemList<ISportsOption> getOptionTypes() {
        return optionTypes;
    }

    @Override
    public String getOptionAliases(int optionType) {
        // No play type here has option aliases, so every call returns null.
        return null;
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig() {
        return playType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering the constants changes what an earlier written parcel reads back as. For
        // example, HfToto is ordinal 4.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<BjdcPlayType> CREATOR = new Parcelable.Creator<BjdcPlayType>() {
        @Override
        public BjdcPlayType createFromParcel(Parcel in) {
            // An ordinal outside 0 to 5 throws ArrayIndexOutOfBoundsException.
            return BjdcPlayType.values()[in.readInt()];
        }

        @Override
        public BjdcPlayType[] newArray(int size) {
            return new BjdcPlayType[size];
        }
    };
}
