/*
 * Defines the three Pl3 play types as enum constants. Each constant is both a play type and a
 * one-entry betting category, and carries a config, a count per unit, a fixed prize and the digit
 * sections offered for selection. Counting units, splitting and random picks go to
 * DigitContentUtil with the constant itself as the play type, except that Group3 counts units
 * through CombinationCounter.countPairs. calcPrizeRange checks calcUnits first, so a selection
 * that forms no units gets a zero range before any prize is read. Constants cross Parcel
 * boundaries by ordinal.
 */
package com.bratavik.lottery.betting.digit.general.pl3.models;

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
import com.bratavik.lottery.core.config.tc.Pl3PlayTypeConfig;

public enum Pl3PlayType implements IDigitPlayType, IDigitBettingCategory {

    /**
     * P has three digit sections, labelled as getLineName labels indexes 0 to 2. Because it has
     * more than one section, getRequiredMaxCount gives 0 for it.
     */
    P(
            Pl3PlayTypeConfig.P,
            3,
            1040,
            new GenericOptions(
                    GenericOptions.Section.create("百位", GeneralSectionOptions.DIGITS),
                    GenericOptions.Section.create("十位", GeneralSectionOptions.DIGITS),
                    GenericOptions.Section.create("个位", GeneralSectionOptions.DIGITS)
            )
    ),

    /**
     * Group3 has one digit section and a count per unit of 2, so getRequiredMaxCount allows 2 - 1
     * = 1 required digit.
     */
    Group3(
            Pl3PlayTypeConfig.Group3,
            2,
            346,
            new GenericOptions(
                    GenericOptions.Section.create(GeneralSectionOptions.DIGITS)
            )
    ) {
        @Override
        public int calcUnits(@NonNull Content content) {

            // The required list may be absent: a null or empty required list is passed on as a
            // count of 0 rather than being read.
            return CombinationCounter.countPairs(
                    content.getOptionalArray().size(),
                    ItemList.isNullOrEmpty(content.getRequiredArray()) ? 0 : content.getRequiredArray().size()
            );
        }
    },

    /**
     * Group6 has an empty constant body, so it keeps the default calcUnits and prize hooks. With
     * one section and a count per unit of 3, it allows up to 2 required digits.
     */
    Group6(
            Pl3PlayTypeConfig.Group6,
            3,
            173,
            new GenericOptions(
                    GenericOptions.Section.create(GeneralSectionOptions.DIGITS)
            )
    ) {

    };

    private final Pl3PlayTypeConfig playTypeConfig;
    private final IDigitOptions options;
    private final int countPerUnit;
    private final int prize;

    Pl3PlayType(Pl3PlayTypeConfig playTypeConfig, int countPerUnit, int prize, IDigitOptions options) {
        this.playTypeConfig = playTypeConfig;
        this.countPerUnit = countPerUnit;
        this.prize = prize;
        this.options = options;
    }

    @Override
    public ItemList<IDigitPlayType> getPlayTypes() {
        // Each constant is its own category, so the category's play-type list holds only this
        // constant.
        return ItemList.of(new IDigitPlayType[]{this});
    }

    @Override
    public int getId() {
        return this.playTypeConfig.getId();
    }

    @Override
    public String getName() {
        return this.playTypeConfig.getName();
    }

    @Override
    public String getShortName() {
        return this.playTypeConfig.getShortName();
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    @NonNull
    public IDigitOptions getOptions() {
        return options;
    }

    @Override
    public boolean isPartOptionNotSame() {
        return false;
    }

    @Override
    public String getLineName(int lineIndex) {

        // The zero-based index is shifted by one before matching, so index 0 gives the first
        // label. Indexes outside 0 to 2 give null.
        switch (lineIndex + 1) {
            case 1:
                return "百位";
            case 2:
                return "十位";
            case 3:
                return "个位";
            default:
                return null;
        }
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig() {
        return this.playTypeConfig;
    }

    @Override
    @NonNull
    public Range.IntegerRange calcPrizeRange(@NonNull Content content) {

        // A selection that forms no units returns Range.IntegerRange.ZERO instead of a prize
        // range.
        if (calcUnits(content) == 0)
            return Range.IntegerRange.ZERO;

        // By default both ends come from the fixed prize. For example, Group3 with at least one
        // unit yields the range 346 to 346.
        int min = getPrizeMin(content);
        int max = getPrizeMax(content);

        return new Range.IntegerRange(min, max);
    }

    /**
     * This is a hook for a prize that varies with the selection; none of the shown constants
     * override it or getPrizeMin.
     */
    protected int getPrizeMax(@NonNull Content content) {
        return getPrize();
    }

    protected int getPrizeMin(@NonNull Content content) {
        return getPrize();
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
    public int getRequiredMaxCount() {

        // Multi-section play types take no required digits, while single-section ones allow one
        // fewer than the count per unit.
        return getOptions().getSectionCount() > 1 ? 0 : getCountPerUnit() - 1;
    }

    @Override
    @NonNull
    public ItemList<Content> split(@NonNull Content content) {

        return DigitContentUtil.expandRequiredCombinations(content, this);
    }

    @Override
    @NonNull
    public Content random() {

        return DigitContentUtil.randomContent(this);
    }

    @Override
    public int getPrize() {
        return this.prize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, and CREATOR maps it back through values(). The constant
        // order must therefore match when the parcel is read, and an out-of-range value makes the
        // array lookup throw.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<Pl3PlayType> CREATOR = new Parcelable.Creator<Pl3PlayType>() {

        @Override
        public Pl3PlayType createFromParcel(Parcel source) {

            return values()[source.readInt()];
        }

        @Override
        public Pl3PlayType[] newArray(int size) {

            return new Pl3PlayType[size];
        }
    };
}
