/*
 * Describes the ways a red-ball selection can be filtered, and gives each one a lookup table from
 * the number of red balls chosen to a fixed bet count. Each constant supplies its own filterUnits
 * switch and carries three values: a display label, a short code and the smallest count its table
 * accepts. Callers can check getMinNum before calling filterUnits, because any count outside a
 * table's range gives 0 rather than an error. Instances cross process boundaries as Parcelables by
 * ordinal only, so the order of the constants is part of the parcel format.
 */
package com.bratavik.lottery.betting.digit.defines;

import android.os.Parcel;
import android.os.Parcelable;

public enum FilterType implements Parcelable {
    /**
     * Keys run from 7 up to 22, which equals DcBallPlayType.FirstSelectionFilterMaxCount (16 + 6);
     * for example, filterUnits(10) returns 14, while 6 or 23 fall to the default and return 0.
     */
    F6_5("中6保5", "6_5", 7) {
        @Override
        public int filterUnits(int redFilterCount) {
            switch (redFilterCount) {
                case 7:
                    return 1;
                case 8:
                    return 4;
                case 9:
                    return 7;
                case 10:
                    return 14;
                case 11:
                    return 22;
                case 12:
                    return 38;
                case 13:
                    return 61;
                case 14:
                    return 98;
                case 15:
                    return 142;
                case 16:
                    return 224;
                case 17:
                    return 338;
                case 18:
                    return 484;
                case 19:
                    return 684;
                case 20:
                    return 850;
                case 21:
                    return 1130;
                case 22:
                    return 1529;
                // The default also catches every count below this table's minNum, so a 0 result
                // means "not in the table" and never a real bet count.
                default:
                    return 0;
            }
        }
    },
    /**
     * The cases for 8, 9 and 10 fall through to one return, so all three counts give 3; the table
     * starts at 8, which is why minNum is 8 here and not 7.
     */
    F6_4("中6保4", "6_4", 8) {
        @Override
        public int filterUnits(int redFilterCount) {
            switch (redFilterCount) {
                case 8:
                case 9:
                case 10:
                    return 3;
                case 11:
                    return 5;
                case 12:
                    return 6;
                case 13:
                    return 10;
                case 14:
                    return 14;
                case 15:
                    return 19;
                case 16:
                    return 25;
                case 17:
                    return 34;
                case 18:
                    return 42;
                case 19:
                    return 54;
                case 20:
                    return 66;
                case 21:
                    return 80;
                case 22:
                    return 102;
                default:
                    return 0;
            }
        }
    },
    F5_5("中5保5", "5_5", 7) {
        @Override
        public int filterUnits(int redFilterCount) {
            switch (redFilterCount) {
                case 7:
                    return 6;
                case 8:
                    return 12;
                case 9:
                    return 30;
                case 10:
                    return 50;
                case 11:
                    return 100;
                case 12:
                    return 132;
                case 13:
                    return 245;
                case 14:
                    return 371;
                case 15:
                    return 579;
                case 16:
                    return 808;
                case 17:
                    return 1213;
                case 18:
                    return 1547;
                case 19:
                    return 2175;
                case 20:
                    return 2850;
                case 21:
                    return 3930;
                case 22:
                    return 4681;
                default:
                    return 0;
            }
        }
    },
    F5_4("中5保4", "5_4", 7) {
        @Override
        public int filterUnits(int redFilterCount) {
            switch (redFilterCount) {
                case 7:
                    return 3;
                case 8:
                    return 5;
                case 9:
                    return 9;
                case 10:
                    return 14;
                case 11:
                    return 22;
                case 12:
                    return 35;
                case 13:
                    return 50;
                case 14:
                    return 69;
                case 15:
                    return 95;
                case 16:
                    return 134;
                case 17:
                    return 179;
                case 18:
                    return 234;
                case 19:
                    return 305;
                case 20:
                    return 388;
                case 21:
                    return 491;
                case 22:
                    return 628;
                default:
                    return 0;
            }
        }
    },
    /**
     * This table has the highest starting point: counts 7 to 9, which other types accept, return 0
     * here, matching a minNum of 10.
     */
    F5_3("中5保3", "5_3", 10) {
        @Override
        public int filterUnits(int redFilterCount) {
            switch (redFilterCount) {
                case 10:
                    return 2;
                case 11:
                    return 5;
                case 12:
                    return 6;
                case 13:
                    return 9;
                case 14:
                    return 12;
                case 15:
                    return 13;
                case 16:
                    return 20;
                case 17:
                    return 21;
                case 18:
                    return 26;
                case 19:
                    return 32;
                case 20:
                    return 40;
                case 21:
                    return 47;
                case 22:
                    return 57;
                default:
                    return 0;
            }
        }
    },
    /**
     * This table has the lowest starting point, with 6 as its first key and minNum, so it accepts
     * one more count than any other type.
     */
    F4_4("中4保4", "4_4", 6) {
        @Override
        public int filterUnits(int redFilterCount) {
            switch (redFilterCount) {
                case 6:
                    return 5;
                case 7:
                    return 9;
                case 8:
                    return 20;
                case 9:
                    return 30;
                case 10:
                    return 51;
                case 11:
                    return 66;
                case 12:
                    return 113;
                case 13:
                    return 157;
                case 14:
                    return 230;
                case 15:
                    return 295;
                case 16:
                    return 405;
                case 17:
                    return 491;
                case 18:
                    return 664;
                case 19:
                    return 846;
                case 20:
                    return 1083;
                case 21:
                    return 1251;
                case 22:
                    return 1573;
                default:
                    return 0;
            }
        }
    };
    /**
     * Short code such as "6_5", passed second to the constructor even though it is declared first.
     */
    private final String value;
    /**
     * Holds the display label returned by getName; the inherited Enum.name() still returns the
     * constant identifier, for example "F6_5".
     */
    private final String name;
    /**
     * Always equals the first case key in that constant's filterUnits switch, so it gives the
     * lowest count with a non-zero result.
     */
    private final int minNum;

    /**
     * Reads back the ordinal that writeToParcel wrote, so adding, removing or reordering constants
     * changes which constant an already-written parcel decodes to.
     */
    public static final Parcelable.Creator<FilterType> CREATOR = new Creator<FilterType>() {

        @Override
        public FilterType createFromParcel(Parcel source) {
            // An int outside 0..5 makes the array index throw, instead of returning null.
            return FilterType.values()[source.readInt()];
        }

        @Override
        public FilterType[] newArray(int size) {
            return new FilterType[size];
        }
    };

    /**
     * 根据过滤红球个数，计算注数
     * 
     * @param redFilterCount 红球过滤的个数
     * @return 注数，个数不在表中时为0
     */
    public abstract int filterUnits(int redFilterCount);

    public int getMinNum() {
        return minNum;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The arguments come in label, code, minimum order, and each constant above passes its values
     * in that order.
     */
    private FilterType(String name, String value, int minNum) {
        this.name = name;
        this.value = value;
        this.minNum = minNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written; the label, code and minimum are restored from the constant
        // itself when the value is read back.
        dest.writeInt(ordinal());
    }
}
