/*
 * Tc11x5 play types, each acting as both a betting category and its own single play type. Each
 * constant carries a config (the source of id and names), the count of numbers one unit needs, a
 * fixed prize and its option sections. F2Arr and F3Arr pick one number per position and override
 * unit counting; the rest pick from a single section. Counting, random picks and splitting go to
 * DigitContentUtil, prize ranges to PrizeCalculator or the fixed prize, and parceling stores only
 * the ordinal.
 */
package com.bratavik.lottery.betting.digit.quick.tc11x5.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.DigitContentUtil;
import com.bratavik.lottery.betting.digit.calc.PrizeCalculator;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.GenericOptions;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.quick.elevenfive.Tc11x5NumberSets;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Tc11X5PlayTypeConfig;

import java.util.List;

public enum Tc11x5PlayType implements IDigitPlayType, IDigitBettingCategory {

    /**
     * Arguments: config, numbers per unit, prize, options. Constant order matters because parcels
     * store the ordinal.
     */
    R1(Tc11X5PlayTypeConfig.R1, 1, 13, new GenericOptions(GenericOptions.Section.create(Tc11x5NumberSets.numbers))),
    R2(Tc11X5PlayTypeConfig.R2, 2, 6, new GenericOptions(GenericOptions.Section.create(Tc11x5NumberSets.numbers))),
    R3(Tc11X5PlayTypeConfig.R3, 3, 19, new GenericOptions(GenericOptions.Section.create(Tc11x5NumberSets.numbers))),
    R4(Tc11X5PlayTypeConfig.R4, 4, 78, new GenericOptions(GenericOptions.Section.create(Tc11x5NumberSets.numbers))),
    R5(Tc11X5PlayTypeConfig.R5, 5, 540, new GenericOptions(GenericOptions.Section.create(Tc11x5NumberSets.numbers))),
    R6(Tc11X5PlayTypeConfig.R6, 6, 90, new GenericOptions(GenericOptions.Section.create(Tc11x5NumberSets.numbers))),
    R7(Tc11X5PlayTypeConfig.R7, 7, 26, new GenericOptions(GenericOptions.Section.create(Tc11x5NumberSets.numbers))),
    R8(Tc11X5PlayTypeConfig.R8, 8, 9, new GenericOptions(GenericOptions.Section.create(Tc11x5NumberSets.numbers))),

    F2Com(Tc11X5PlayTypeConfig.F2Com, 2, 65, new GenericOptions(GenericOptions.Section.create(Tc11x5NumberSets.numbers))),
    /**
     * Two positional sections; a unit is an ordered pair of different numbers, one from each
     * section.
     */
    F2Arr(Tc11X5PlayTypeConfig.F2Arr, 2, 130,
            new GenericOptions(GenericOptions.Section.create("一位", Tc11x5NumberSets.numbers), GenericOptions.Section.create("二位", Tc11x5NumberSets.numbers))) {
        @Override
        public int calcUnits(@NonNull Content content) {
            // Counts every cross pair with different values. For example, {1,2} and {2,3} give the
            // pairs (1,2), (1,3), (2,2) and (2,3); (2,2) is skipped, so the result is 3.
            int unitCount = 0;
            List<Integer> part0 = content.getOptionalArray(0);
            List<Integer> part1 = content.getOptionalArray(1);
            for (Integer v0 : part0) {
                for (Integer v1 : part1) {
                    if (!v0.equals(v1))
                        ++unitCount;
                }
            }
            return unitCount;
        }

        @Override
        public int getRequiredMaxCount() {
            // Positional picks have no single-section minimum, so this returns 0, the same as the
            // base rule gives for more than one section.
            return 0;
        }
    },

    F3Com(Tc11X5PlayTypeConfig.F3Com, 3, 195, new GenericOptions(GenericOptions.Section.create(Tc11x5NumberSets.numbers))),
    /**
     * Three positional sections; a unit is an ordered triple of three distinct numbers.
     */
    F3Arr(Tc11X5PlayTypeConfig.F3Arr, 3, 1170,
            new GenericOptions(
                    GenericOptions.Section.create("一位", Tc11x5NumberSets.numbers),
                    GenericOptions.Section.create("二位", Tc11x5NumberSets.numbers),
                    GenericOptions.Section.create("三位", Tc11x5NumberSets.numbers)
            )
    ) {
        @Override
        public int calcUnits(@NonNull Content content) {
            // Counts triples whose three values all differ. For example, {1}, {1,2} and {3} give
            // (1,1,3) and (1,2,3); only the second counts, so the result is 1.
            int unitCount = 0;
            List<Integer> part1 = content.getOptionalArray(0);
            List<Integer> part2 = content.getOptionalArray(1);
            List<Integer> part3 = content.getOptionalArray(2);
            for (Integer v0 : part1) {
                for (Integer v1 : part2) {
                    for (Integer v2 : part3) {
                        if (!v0.equals(v1) && !v0.equals(v2) && !v1.equals(v2))
                            ++unitCount;
                    }
                }
            }
            return unitCount;
        }

        @Override
        public int getRequiredMaxCount() {
            return 0;
        }
    };

    /**
     * Reads the ordinal written by writeToParcel and indexes values(); an int outside the range
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final Parcelable.Creator<Tc11x5PlayType> CREATOR = new Parcelable.Creator<Tc11x5PlayType>() {
        @Override
        public Tc11x5PlayType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public Tc11x5PlayType[] newArray(int size) {
            return new Tc11x5PlayType[size];
        }
    };
    private final Tc11X5PlayTypeConfig playTypeConfig;
    /**
     * Numbers that make up one unit, e.g. 5 for R5 and 3 for F3Arr; getRequiredMaxCount is derived
     * from it.
     */
    private final int countPerUnit;
    private final int prize;
    private final IDigitOptions options;

    Tc11x5PlayType(Tc11X5PlayTypeConfig config, int countPerUnit, int prize, IDigitOptions options) {
        this.playTypeConfig = config;
        this.countPerUnit = countPerUnit;
        this.prize = prize;
        this.options = options;
    }

    @Override
    @NonNull
    public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
        // With no complete unit the range is ZERO, and the later calculation is skipped.
        int units = calcUnits(content);
        if (units == 0) {
            return Range.IntegerRange.ZERO;
        }
        // R2–R4 and R6–R8 get their range from PrizeCalculator using the picked content. R1, R5
        // and the F types fall to the fixed prize, where min equals max unless getPrizeMin or
        // getPrizeMax is overridden.
        if (equals(R2) || equals(R3) || equals(R4) || equals(R6) || equals(R7) || equals(R8)) {
            return PrizeCalculator.calcPrizeRange(11, 5, countPerUnit, prize, content);
        } else {
            int min = getPrizeMin(content);
            int max = getPrizeMax(content);
            return new Range.IntegerRange(min, max);
        }
    }

    @Override
    public int getRequiredMaxCount() {
        // Single-section types return one less than countPerUnit, so R5 gives 4 and F2Com gives 1;
        // multi-section types return 0.
        return getOptions().getSectionCount() > 1 ? 0 : getCountPerUnit() - 1;
    }

    @Override
    public int calcUnits(@NonNull Content content) {
        return DigitContentUtil.countUnits(content, this);
    }

    @Override
    public int getCountPerUnit() {
        return countPerUnit;
    }

    @Override
    public String getName() {
        return playTypeConfig.getName();
    }

    @Override
    public String getDescription() {
        // No description text is defined for any play type.
        return null;
    }

    /**
     * 默认返回该玩法的默认奖金分配.
     */
    protected int getPrizeMin(@NonNull Content content) {
        return getPrize();
    }
    
    /**
     * 默认返回该玩法的默认奖金分配.
     */
    protected int getPrizeMax(@NonNull Content content) {
        return getPrize();
    }

    @NonNull
    @Override
    public IDigitOptions getOptions() {
        return options;
    }

    @NonNull
    @Override
    public Content random() {
        return DigitContentUtil.randomContent(this);
    }

    @NonNull
    @Override
    public ItemList<Content> split(@NonNull Content source) {
        return DigitContentUtil.expandRequiredCombinations(source, this);
    }


    @Override
    public int getPrize() {
        return prize;
    }

    @Override
    public int getId() {
        return playTypeConfig.getId();
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig() {
        return playTypeConfig;
    }

    @Override
    public String getShortName() {
        return playTypeConfig.getShortName();
    }

    @Override
    public String getLineName(int index) {
        // Maps a zero-based section index to its position label: 0 gives 一位, 1 gives 二位, 2 gives
        // 三位, and any other index gives null.
        switch (index + 1) {
            case 1:
                return "一位";
            case 2:
                return "二位";
            case 3:
                return "三位";
            default:
                return null;
        }
    }

    @Override
    public boolean isPartOptionNotSame() {
        // Returns true for every constant.
        return true;
    }

    @Override
    public ItemList<IDigitPlayType> getPlayTypes() {
        // Each constant is its own only play type when it is used as a category.
        return ItemList.of(new IDigitPlayType[]{this});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so reordering constants changes what CREATOR reads back.
        dest.writeInt(this.ordinal());
    }
}
