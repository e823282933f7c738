/*
 * Lists the Bjdc betting categories, each tied to exactly one BjdcPlayType whose id it reuses as
 * its own. The Goals and OddEven labels are picked once by AppRuntime.isNotNewApp when the enum is
 * initialised. getBettingCategory turns a play type id back into its category, and parcelling
 * stores only the ordinal.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.core.AppRuntime;

public enum BjdcBettingCategory implements ISportsBettingCategory {
    Toto("胜平负", null, BjdcPlayType.Toto),
    Score("比分", null, BjdcPlayType.Score),
    Goals(AppRuntime.isNotNewApp() ? "进球数" : "进球", null, BjdcPlayType.Goals),
    HfToto("半全场", null, BjdcPlayType.HfToto),
    OddEven(AppRuntime.isNotNewApp() ? "上下单双" : "单双", null, BjdcPlayType.OddEven),
    HWinLose("胜负过关", null, BjdcPlayType.HWinLose);
    private final String _name;
    private final String _longName;
    private final BjdcPlayType _playType;

    /**
     * No constant passes a long name, so getLongName falls back to the name for all six.
     */
    BjdcBettingCategory(String name, String longName, BjdcPlayType playType) {
        _name = name;
        _longName = longName;
        _playType = playType;
    }

    /**
     * 获取投注类型
     *
     * @param playType 玩法类型
     * @return 投注类型
     */
    public static BjdcBettingCategory getBettingCategory(Integer playType) {
        // The null check must come first, because the comparisons below unbox playType against int
        // ids and would throw on null. Ids that match no play type also return null.
        if (playType == null) {
            return null;
        } else if (BjdcPlayType.Toto.getId() == playType) {
            return Toto;
        } else if (BjdcPlayType.Score.getId() == playType) {
            return Score;
        } else if (BjdcPlayType.Goals.getId() == playType) {
            return Goals;
        } else if (BjdcPlayType.HfToto.getId() == playType) {
            return HfToto;
        } else if (BjdcPlayType.OddEven.getId() == playType) {
            return OddEven;
        } else if (BjdcPlayType.HWinLose.getId() == playType) {
            return HWinLose;
        } else {
            return null;
        }
    }

    @Override
    public int getId() {
        return _playType.getId();
    }

    @Override
    public String getLongName() {
        return TextUtils.isEmpty(_longName) ? _name : _longName;
    }

    @Override
    public int getMinSelectMatchBettingAmount() {
        // HWinLose needs at least 3 selected matches, and every other category needs 1.
        return equals(HWinLose) ? 3 : 1;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String getOptionName(int totalCount, int optionIndex) {
        // Looks up the option name from this category, its play type id and the option index.
        return SportsHelper.findOptionName(this, getId(), optionIndex);
    }

    @Override
    public ItemList<ISportsPlayType> getPlayTypes() {
        return ItemList.of(new ISportsPlayType[]{_playType});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal follows this enum's own order, which differs from BjdcPlayType. Score is 1
        // here but 3 there, so each type must be read back with its own CREATOR.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<BjdcBettingCategory> CREATOR = new Parcelable.Creator<BjdcBettingCategory>() {
        @Override
        public BjdcBettingCategory createFromParcel(Parcel in) {
            // An ordinal outside 0 to 5 throws ArrayIndexOutOfBoundsException.
            return BjdcBettingCategory.values()[in.readInt()];
        }

        @Override
        public BjdcBettingCategory[] newArray(int size) {
            return new BjdcBettingCategory[size];
        }
    };
}
