/*
 * Enumerates the pass types offered for multi-match bets and, for each lottery type, which of them
 * may be chosen. Each constant records its match count and the sub-combination sizes it covers,
 * and computes its unit count once at construction from those sizes. The static helpers take the
 * per-lottery table from passTypesWithLottery, cap the selected count at the match count, and
 * filter the table; each of them returns null when the lottery type has no table. Constants travel
 * through parcels by name.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.combination.CombinationObservable;

import java.util.ArrayList;

/**
 * 过关类型
 */
public enum PassType implements Parcelable {
    /**
     * Arguments are the match count, then optionally the sizes summed into units; a constant with
     * no sizes covers only its full match count.
     */
    P1_1(1),
    P2_1(2), P2_3(2, 1, 2),
    P3_1(3), P3_3(3, 2), P3_4(3, 2, 3), P3_6(3, 1, 2), P3_7(3, 1, 2, 3),
    P4_1(4), P4_4(4, 3), P4_5(4, 3, 4), P4_6(4, 2),
    P4_10(4, 1, 2), P4_11(4, 2, 3, 4), P4_14(4, 1, 2, 3), P4_15(4, 1, 2, 3, 4),
    P5_1(5), P5_5(5, 4), P5_6(5, 4, 5), P5_10(5, 2),
    P5_15(5, 1, 2), P5_16(5, 3, 4, 5), P5_20(5, 2, 3),
    P5_25(5, 1, 2, 3), P5_26(5, 2, 3, 4, 5), P5_30(5, 1, 2, 3, 4),
    P5_31(5, 1, 2, 3, 4, 5),
    P6_1(6), P6_6(6, 5), P6_7(6, 5, 6), P6_15(6, 2),
    P6_20(6, 3), P6_21(6, 1, 2), P6_22(6, 4, 5, 6), P6_35(6, 2, 3),
    P6_41(6, 1, 2, 3), P6_42(6, 3, 4, 5, 6), P6_50(6, 2, 3, 4),
    P6_56(6, 1, 2, 3, 4), P6_57(6, 2, 3, 4, 5, 6), P6_62(6, 1, 2, 3, 4, 5),
    P6_63(6, 1, 2, 3, 4, 5, 6),
    P7_1(7), P7_7(7, 6), P7_8(7, 6, 7), P7_21(7, 5), P7_35(7, 4), P7_120(7, 2, 3, 4, 5, 6, 7), P7_127(7, 1, 2, 3, 4, 5, 6, 7),
    P8_1(8), P8_8(8, 7), P8_9(8, 7, 8), P8_28(8, 6), P8_56(8, 5), P8_70(8, 4),
    P8_247(8, 2, 3, 4, 5, 6, 7, 8), P8_255(8, 1, 2, 3, 4, 5, 6, 7, 8),
    P9_1(9), P10_1(10), P11_1(11), P12_1(12), P13_1(13), P14_1(14), P15_1(15);

    public final static Parcelable.Creator<PassType> CREATOR = new Parcelable.Creator<PassType>() {
        @Override
        public PassType createFromParcel(Parcel source) {
            return PassType.valueOf(source.readString());
        }

        @Override
        public PassType[] newArray(int size) {
            return new PassType[size];
        }
    };

    /**
     * Number of matches a ticket of this type spans.
     */
    private final int matchCount;

    /**
     * Sum of binomial(matchCount, i) over passArray, so P3_4 with sizes {2, 3} stores binomial(3,
     * 2) + binomial(3, 3).
     */
    private final int units;

    private final int[] passArray;

    PassType(int matchCount) {
        // The null array tells the main constructor to use {matchCount}.
        this(matchCount, null);
    }

    PassType(int matchCount, int... passArray) {
        this.matchCount = matchCount;
        this.passArray = passArray == null ? new int[]{matchCount} : passArray;

        int units = 0;

        for (int i : this.passArray) {
            units += CombinationObservable.binomial(this.matchCount, i);
        }

        this.units = units;
    }

    public static ArrayList<PassType> multiplePassTypes(LotteryType lotteryType, int selectedCount, Integer optionMatchCount, int matchCount) {
        PassType[] source = passTypesWithLottery(lotteryType);

        if (source == null) {
            return null;
        }

        // Cap selectedCount at matchCount: selecting 5 when matchCount is 3 filters as if 3 were
        // selected.
        selectedCount = selectedCount > matchCount ? matchCount : selectedCount;

        ArrayList<PassType> list = new ArrayList<>();

        for (PassType passType : source) {
            // Jczq and Jclq never offer a one-match type here.
            if (passType.matchCount == 1 && (lotteryType == LotteryType.Jczq || lotteryType == LotteryType.Jclq)) {
                continue;
            }

            // Keeps only types with a units value of 1 whose match count lies between
            // optionMatchCount, when given, and the capped selection.
            if (passType.matchCount <= selectedCount && passType.units == 1 && (optionMatchCount == null || passType.matchCount >= optionMatchCount)) {
                list.add(passType);
            }
        }

        return list;
    }

    public static PassType multipleSinglePassTypes(LotteryType lotteryType, int selectedCount, int matchCount) {
        PassType[] source = passTypesWithLottery(lotteryType);

        if (source == null) {
            return null;
        }

        selectedCount = selectedCount > matchCount ? matchCount : selectedCount;

        for (PassType passType : source) {
            // Returns the first entry in table order whose match count equals the capped selection
            // and whose units value is 1, or null when none does.
            if (passType.matchCount == selectedCount && passType.units == 1) {
                return passType;
            }
        }

        return null;
    }

    public static ArrayList<PassType> normalPassTypes(LotteryType lotteryType, int selectedCount, Integer optionMatchCount, int matchCount) {
        PassType[] source = passTypesWithLottery(lotteryType);

        if (source == null) {
            return null;
        }

        selectedCount = selectedCount > matchCount ? matchCount : selectedCount;

        ArrayList<PassType> list = new ArrayList<>();

        for (PassType passType : source) {
            if (passType.matchCount == 1 && (lotteryType == LotteryType.Jczq || lotteryType == LotteryType.Jclq)) {
                continue;
            }

            // Unlike multiplePassTypes, keeps every type with exactly the capped match count;
            // optionMatchCount matters only for Bjdc, where a null value also adds P1_1. For Bjdc
            // with selectedCount 3 and matchCount 4 the result is P1_1, P3_1, P3_4, P3_7.
            if (passType.matchCount == selectedCount || (optionMatchCount == null && lotteryType == LotteryType.Bjdc && passType.matchCount == 1)) {
                list.add(passType);
            }
        }

        return list;

    }

    /**
     * Scans all constants in declaration order, not a lottery table, and returns the first with
     * both values equal, or null.
     */
    public static PassType passType(int matchCount, int units) {
        for (PassType passType : PassType.values()) {
            if (passType.units == units && passType.matchCount == matchCount) {
                return passType;
            }
        }

        return null;
    }

    public static PassType[] passTypesOfBjdc() {
        // Each call builds a new array, so callers may change it without affecting other lookups.
        return new PassType[]{P1_1, P2_1, P2_3, P3_1, P3_4, P3_7, P4_1, P4_5, P4_11, P4_15,
                P5_1, P5_6, P5_16, P5_26, P5_31, P6_1, P6_7, P6_22, P6_42, P6_57,
                P6_63, P7_1, P8_1, P9_1, P10_1, P11_1, P12_1, P13_1, P14_1, P15_1};
    }

    public static PassType[] passTypesOfJclq() {
        return new PassType[]{P1_1, P2_1, P3_1, P3_3, P3_4, P4_1, P4_4, P4_5, P4_6, P4_11,
                P5_1, P5_5, P5_6, P5_10, P5_16, P5_20, P5_26, P6_1, P6_6, P6_7,
                P6_15, P6_20, P6_22, P6_35, P6_42, P6_50, P6_57, P7_1, P7_7, P7_8,
                P7_21, P7_35, P7_120, P8_1, P8_8, P8_9, P8_28, P8_56, P8_70, P8_247};
    }

    public static PassType[] passTypesOfJczq() {
        return new PassType[]{P1_1, P2_1, P3_1, P3_3, P3_4, P4_1, P4_4, P4_5, P4_6, P4_11,
                P5_1, P5_5, P5_6, P5_10, P5_16, P5_20, P5_26, P6_1, P6_6, P6_7,
                P6_15, P6_20, P6_22, P6_35, P6_42, P6_50, P6_57, P7_1, P7_7, P7_8,
                P7_21, P7_35, P7_120, P8_1, P8_8, P8_9, P8_28, P8_56, P8_70, P8_247};
    }

    /**
     * Any lottery type other than these three, including null, yields null, which each of the
     * three filtering helpers returns as null.
     */
    public static PassType[] passTypesWithLottery(LotteryType lotteryType) {
        if (LotteryType.Jczq == lotteryType) {
            return passTypesOfJczq();
        } else if (LotteryType.Jclq == lotteryType) {
            return passTypesOfJclq();
        } else if (LotteryType.Bjdc == lotteryType) {
            return passTypesOfBjdc();
        }

        return null;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public int[] getPassArray() {
        // Returns a copy because the array is shared by every user of the constant.
        return passArray.clone();
    }

    public int getUnits() {
        return units;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name is written; CREATOR restores the same constant with valueOf.
        dest.writeString(name());
    }

}
