/*
 * Lists the joint-purchase lottery categories, each tying an id, a display name, the LotteryType
 * values it covers and a sports-based flag together. The enum is sent across a Parcel as its
 * ordinal alone, so writeToParcel and CREATOR must agree on that index.
 */
package com.bratavik.lottery.belnolia.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.LotteryType;

/**
 * 合买彩种大类
 */
public enum BelnoLiaLotteryCategory implements Parcelable {
    /**
     * The ids 0 to 4 happen to equal the ordinals, but only the ordinal is parceled, so reordering
     * the constants changes what a stored parcel restores.
     */
    Jczq(0, "竞彩足球", ItemList.of(new LotteryType[]{LotteryType.Jczq}), true),
    Jclq(1, "竞彩篮球", ItemList.of(new LotteryType[]{LotteryType.Jclq}), true),
    Bjdc(2, "北京单场", ItemList.of(new LotteryType[]{LotteryType.Bjdc}), true),
    Zc(3, "足彩", ItemList.of(new LotteryType[]{LotteryType.Toto14, LotteryType.Toto9, LotteryType.Toto6, LotteryType.Goal4}), false),
    Szc(4, "数字彩", ItemList.of(new LotteryType[]{LotteryType.DcBall, LotteryType.SuperLotto, LotteryType.SevenStar, LotteryType.Fc3D, LotteryType.Pl3, LotteryType.Pl5}), false);

    private final int id;
    private final String name;
    private final ItemList<LotteryType> lotteryTypes;
    /**
     * True only for Jczq, Jclq and Bjdc, each mapped to one LotteryType; false for Zc and Szc,
     * which group four and six types.
     */
    private final boolean sportsBased;

    private BelnoLiaLotteryCategory(int id, String name, ItemList<LotteryType> lotteryTypes, boolean isSportsBased) {
        this.id = id;
        this.name = name;
        this.lotteryTypes = lotteryTypes;
        this.sportsBased = isSportsBased;
    }

    public ItemList<LotteryType> getLotteryTypes() {
        return lotteryTypes;
    }

    public boolean isSportsBased() {
        return sportsBased;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public static final Creator<BelnoLiaLotteryCategory> CREATOR = new Creator<BelnoLiaLotteryCategory>() {

        @Override
        public BelnoLiaLotteryCategory createFromParcel(Parcel source) {
            // Indexes values() with the stored ordinal; a value outside 0 to 4 throws
            // ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public BelnoLiaLotteryCategory[] newArray(int size) {
            return new BelnoLiaLotteryCategory[size];
        }
    };

}
