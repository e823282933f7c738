/*
 * Lists the three pages of the Fast3 betting screen. Each constant bundles an id, a title, a
 * description and the K3PlayType constants it offers, wrapped in an ItemList at construction. A
 * category is parcelled as its ordinal and read back through values(), so the parcel depends on
 * declaration order, not on the id field.
 */
package com.bratavik.lottery.betting.digit.quick.k3.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;

/**
 * The three pages of the Fast3 betting screen and the play types each of them offers. Parcelled by
 * ordinal.
 */
public enum K3Categories implements IDigitBettingCategory {
    Sum(0, "和值", "猜开奖号码之和", K3PlayType.SUM),
    ThreeNum(1, "三号", "三不同号、三同号、三连号", K3PlayType.THREE_DIFFERENT, K3PlayType.THREE_SAME_RADIO,
            K3PlayType.THREE_SAME_ALL, K3PlayType.THREE_CONSECUTIVE_ALL),
    TwoNum(2, "二号", "二不同号、二同号", K3PlayType.TWO_DIFFERENT, K3PlayType.TWO_SAME_RADIO, K3PlayType.TWO_SAME_MULTI);

    /**
     * values() is indexed by the int that was read, so only data written by writeToParcel decodes;
     * any int outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static final Parcelable.Creator<K3Categories> CREATOR = new Parcelable.Creator<K3Categories>() {
        @Override
        public K3Categories createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public K3Categories[] newArray(int size) {
            return new K3Categories[size];
        }
    };

    private final int id;
    private final String name;
    private final String description;
    private final ItemList<IDigitPlayType> playTypes;

    /**
     * The varargs order is the order getPlayTypes returns, so ThreeNum lists THREE_DIFFERENT first
     * and THREE_CONSECUTIVE_ALL last.
     */
    K3Categories(int id, String name, String description, IDigitPlayType... playTypes) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.playTypes = ItemList.of(playTypes);
    }

    /**
     * Returns the id field, not the ordinal. The two are equal for the current constants (0, 1,
     * 2), but only the ordinal is written to a parcel.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public ItemList<IDigitPlayType> getPlayTypes() {
        return playTypes;
    }

    /**
     * Nothing special such as a file descriptor is written, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal rather than getId(), which is what CREATOR reads back.
        dest.writeInt(ordinal());
    }
}
