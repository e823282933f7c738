/*
 * Defines the three Fc3D play types: P has one digit section each for hundreds, tens and units,
 * while Group3 and Group6 have a single digit section. Each constant holds its config, digits per
 * unit, fixed prize and section options, and also serves as a betting category whose only play
 * type is itself. Counting, randomizing and splitting go through DigitContentUtil, except that
 * Group3 and Group6 count through CombinationCounter, and calcPrizeRange builds on calcUnits.
 * Static tables give unit counts and prizes by digit sum, and constants are parcelled by ordinal,
 * so their order must stay fixed.
 */
package com.bratavik.lottery.betting.digit.general.fc3d.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.DigitContentUtil;
import com.bratavik.lottery.betting.digit.calc.CombinationCounter;
import com.bratavik.lottery.betting.digit.general.GeneralSectionOptions;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.GenericOptions;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.fc.Fc3DPlayTypeConfig;

public enum Fc3DPlayType implements IDigitPlayType, IDigitBettingCategory {
    /**
     * P uses three digits per unit, a prize of 1040, and one DIGITS section per position.
     */
    P(Fc3DPlayTypeConfig.P, 3, 1040, new GenericOptions(
            GenericOptions.Section.create("百位", GeneralSectionOptions.DIGITS),
            GenericOptions.Section.create("十位", GeneralSectionOptions.DIGITS),
            GenericOptions.Section.create("个位", GeneralSectionOptions.DIGITS))),

    /**
     * Integer division makes the Group3 prize 1040 / 3 = 346, and the Group6 prize 1040 / 6 = 173.
     */
    Group3(Fc3DPlayTypeConfig.Group3, 2, 1040 / 3, new GenericOptions(
            GenericOptions.Section.create(GeneralSectionOptions.DIGITS))) {
        @Override
        public int calcUnits(@NonNull Content playTypeContent) {
            // A null or empty required array counts as zero required picks, so countPairs receives
            // the optional count and 0 instead of dereferencing null.
            return CombinationCounter.countPairs(playTypeContent.getOptionalArray().size(),
                    ItemList.isNullOrEmpty(playTypeContent.getRequiredArray()) ? 0 : playTypeContent.getRequiredArray().size());
        }
    },

    Group6(Fc3DPlayTypeConfig.Group6, 3, 1040 / 6, new GenericOptions(
            GenericOptions.Section.create(GeneralSectionOptions.DIGITS))) {
        @Override
        public int calcUnits(@NonNull Content playTypeContent) {
            return CombinationCounter.countTriples(playTypeContent.getOptionalArray().size(),
                    ItemList.isNullOrEmpty(playTypeContent.getRequiredArray()) ? 0 : playTypeContent.getRequiredArray().size());
        }
    };

    /**
     * 直选各和值对应的奖金
     */
    public static final int[] SUM_PRIZE_ARR = new int[]{
            1040, 345, 172, 104, 69, 49, 37, 29, 23,
            19, 16, 15, 15, 14, 14, 15, 15, 16, 19,
            23, 29, 37, 49, 69, 104, 172, 345, 1040
    };

    // 直选各和值对应的注数
    public static int calcUnitsForPSum(int sum) {
        // Indexed by sum from 0 to 27, and mirrored so that sums s and 27 - s share a count; for
        // example, sum 1 counts 001, 010 and 100. The values add up to 1000, one for every ordered
        // three-digit string, and any sum outside 0 to 27 gives 0. SUM_PRIZE_ARR uses the same 28
        // indexes and is symmetric the same way.
        switch (sum) {
            case 0:
            case 27:
                return 1;
            case 1:
            case 26:
                return 3;
            case 2:
            case 25:
                return 6;
            case 3:
            case 24:
                return 10;
            case 4:
            case 23:
                return 15;
            case 5:
            case 22:
                return 21;
            case 6:
            case 21:
                return 28;
            case 7:
            case 20:
                return 36;
            case 8:
            case 19:
                return 45;
            case 9:
            case 18:
                return 55;
            case 10:
            case 17:
                return 63;
            case 11:
            case 16:
                return 69;
            case 12:
            case 15:
                return 73;
            case 13:
            case 14:
                return 75;
            default:
                return 0;
        }
    }

    // 组3各和值对应的注数
    public static int calcUnitsForGroup3Sum(int sum) {
        // The values add up to 90, one for each choice of a repeated digit plus a different digit;
        // for example, sum 2 counts 002 and 011. Sums 0 and 27 give 0, because 000 and 999 contain
        // no different digit.
        switch (sum) {
            case 1:
            case 3:
            case 24:
            case 26:
                return 1;
            case 2:
            case 25:
                return 2;
            case 4:
            case 5:
            case 6:
            case 21:
            case 22:
            case 23:
                return 3;
            case 7:
            case 9:
            case 12:
            case 15:
            case 18:
            case 20:
                return 4;
            case 8:
            case 10:
            case 11:
            case 13:
            case 14:
            case 16:
            case 17:
            case 19:
                return 5;
            default:
                return 0;
        }
    }

    // 组6各和值对应的注数
    public static int calcUnitsForGroup6Sum(int sum) {
        // The values add up to 120, one for each set of three distinct digits; for example, sum 5
        // counts 014 and 023. Sums below 3 or above 24 give 0, since 0+1+2 = 3 and 7+8+9 = 24 are
        // the extremes.
        switch (sum) {
            case 3:
            case 4:
            case 23:
            case 24:
                return 1;
            case 5:
            case 22:
                return 2;
            case 6:
            case 21:
                return 3;
            case 7:
            case 20:
                return 4;
            case 8:
            case 19:
                return 5;
            case 9:
            case 18:
                return 7;
            case 10:
            case 17:
                return 8;
            case 11:
            case 16:
                return 9;
            case 12:
            case 13:
            case 14:
            case 15:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * 玩法类型描述创建类
     * 实现Parcelable接口，可将对象传入Bundle
     */
    public static final Parcelable.Creator<Fc3DPlayType> CREATOR = new Parcelable.Creator<Fc3DPlayType>() {
        @Override
        public Fc3DPlayType createFromParcel(Parcel source) {
            // Reads back the ordinal written by writeToParcel and indexes values(). Reordering the
            // constants changes which one a stored parcel restores, and an out-of-range int throws
            // ArrayIndexOutOfBoundsException.
            return Fc3DPlayType.values()[source.readInt()];
        }

        @Override
        public Fc3DPlayType[] newArray(int size) {
            return new Fc3DPlayType[size];
        }
    };

    /**
     * Supplies the id, name and short name. getId is the value the category fragment matches on.
     */
    private final Fc3DPlayTypeConfig playTypeConfig;
    /**
     * Digits in one unit: 3 for P and Group6, and 2 for Group3. getRequiredMaxCount derives its
     * limit from this.
     */
    private final int countPerUnit;
    private final int prize;
    private final IDigitOptions options;

    Fc3DPlayType(Fc3DPlayTypeConfig playTypeConfig, int countPerUnit, int prize, IDigitOptions options) {
        this.playTypeConfig = playTypeConfig;
        this.countPerUnit = countPerUnit;
        this.prize = prize;
        this.options = options;
    }

    @Override
    public String getDescription() {
        // No constant provides a description, so callers always receive null.
        return null;
    }

    /**
     * 获取填充号码的行的名称，如百位、十位等
     *
     * @param lineNumber 0 - 2，means bai，shi，ge.
     * @return 行的名称，超出范围时为null
     */
    @Override
    public String getLineName(int lineNumber) {
        // The value is shifted by one, so 0, 1 and 2 map to hundreds, tens and units. Any other
        // value, including a negative one, falls through to null.
        switch (lineNumber + 1) {
            case 1:
                return "百位";
            case 2:
                return "十位";
            case 3:
                return "个位";
        }

        return null;
    }

    @Override
    public ItemList<IDigitPlayType> getPlayTypes() {
        // Returns a new single-element list on each call, which makes the constant its own and
        // only play type when it is used as a category.
        return ItemList.of(new IDigitPlayType[]{this});
    }

    @Override
    public boolean isPartOptionNotSame() {
        return false;
    }

    /**
     * 计算注数
     *
     * @param playTypeContent 投注内容
     * @return 注数
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public int calcUnits(@NonNull Content playTypeContent) {
        // Only P reaches this shared counting, because Group3 and Group6 override calcUnits.
        return DigitContentUtil.countUnits(playTypeContent, this);
    }

    protected int getPrizeMin(@NonNull Content content) {
        // Both the minimum and the maximum return the fixed prize, and no constant here overrides
        // them, so the range is a single value.
        return getPrize();
    }

    protected int getPrizeMax(@NonNull Content content) {
        return getPrize();
    }

    /**
     * 计算奖金范围
     *
     * @param playTypeContent 投注内容
     * @return 奖金范围
     */
    @Override
    @NonNull
    public Range.IntegerRange calcPrizeRange(@NonNull Content playTypeContent) {
        // Content worth zero units short-circuits to Range.IntegerRange.ZERO. Otherwise the range
        // runs from prize to prize, for example 346 to 346 for Group3.
        if (calcUnits(playTypeContent) == 0) {
            return Range.IntegerRange.ZERO;
        }

        int prizeMin = getPrizeMin(playTypeContent);
        int prizeMax = getPrizeMax(playTypeContent);
        return new Range.IntegerRange(prizeMin, prizeMax);
    }

    @Override
    public int getCountPerUnit() {
        return countPerUnit;
    }

    @Override
    public int getId() {
        return playTypeConfig.getId();
    }

    @Override
    public String getName() {
        return playTypeConfig.getName();
    }

    @Override
    @NonNull
    public IDigitOptions getOptions() {
        return options;
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig() {
        return playTypeConfig;
    }

    @Override
    public int getPrize() {
        return prize;
    }

    /**
     * 获取最多组选字符数
     *
     * @return 大于0时，为可选号码或必选号码的最多组选字符数
     */
    @Override
    public int getRequiredMaxCount() {
        // 如果任选超过一个，可能没有必选
        return getOptions().getSectionCount() > 1 ? 0 : getCountPerUnit() - 1;
    }

    @Override
    public String getShortName() {
        return playTypeConfig.getShortName();
    }

    /**
     * 生成随机投注内容
     *
     * @return 投注内容
     */
    @Override
    @NonNull
    public Content random() {
        return DigitContentUtil.randomContent(this);
    }

    /**
     * 将投注内容拆分为最小的独立单元
     *
     * @param content 原始投注内容
     * @return 拆分后的投注单元
     */
    @Override
    @NonNull
    public ItemList<Content> split(@NonNull Content content) {
        return DigitContentUtil.expandRequiredCombinations(content, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, and CREATOR reverses it, so both sides depend on the same
        // constant order.
        dest.writeInt(this.ordinal());
    }
}
