/*
 * Defines the single play type of this two-area number game and acts as its own betting category.
 * The one constant, Main, pairs a play-type config (which supplies the id and names) with options
 * made of two sections: numbers 1 to 33 and numbers 1 to 16. Splitting, unit counting and random
 * picks are passed to DigitContentUtil, using the minimum picks of 6 from the first row and 1 from
 * the second. The constants set how many numbers each row may hold in normal mode and in filter
 * mode. Like FilterType, it is parcelled by ordinal.
 */
package com.bratavik.lottery.betting.digit.general.dcball.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.DigitContentUtil;
import com.bratavik.lottery.betting.digit.calc.DigitTextFormatter;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.GenericOptions;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.fc.DcBallPlayTypeConfig;

public enum DcBallPlayType implements IDigitPlayType, IDigitBettingCategory {

    /**
     * The first section lists 33 numbers and the second lists 16; getLineName reads the section
     * labels back by area index.
     */
    Main(DcBallPlayTypeConfig.Main, new GenericOptions(GenericOptions.Section.create("红球", ItemList.of(DigitTextFormatter
            .formatRange(1, 33))), GenericOptions.Section.create("篮球", ItemList.of(DigitTextFormatter.formatRange(1, 16)))));

    /**
     * 第一行最大选择数
     */
    public static final int FirstSelectionNormalMaxCount = 16;

    /**
     * 第二行最大选择数
     */
    public static final int SecondSelectionNormalMaxCount = 16;

    /**
     * 第一行最小选择数
     */
    public static final int FirstSelectionMinSelectAmount = 6;

    /**
     * 第一行过滤时最大选择数
     */
    public static final int FirstSelectionFilterMaxCount = FirstSelectionNormalMaxCount + 6;

    /**
     * 第二行最小选择数
     */
    public static final int SecondSelectionMinSelectAmount = 1;

    /**
     * 第二行过滤时最大选择数
     */
    public static final int SecondSelectionFilterMaxCount = SecondSelectionNormalMaxCount + 0;

    /**
     * Decodes by ordinal, so with only Main defined, any value other than 0 makes the array index
     * throw.
     */
    public static final Parcelable.Creator<DcBallPlayType> CREATOR = new Parcelable.Creator<DcBallPlayType>() {
        @Override
        public DcBallPlayType createFromParcel(Parcel source) {
            return DcBallPlayType.values()[source.readInt()];
        }

        @Override
        public DcBallPlayType[] newArray(int size) {
            return new DcBallPlayType[size];
        }
    };

    private final DcBallPlayTypeConfig playTypeConfig;
    private final IDigitOptions options;

    DcBallPlayType(DcBallPlayTypeConfig playTypeConfig, IDigitOptions options) {
        this.playTypeConfig = playTypeConfig;
        this.options = options;
    }

    @Override
    @NonNull
    public ItemList<Content> split(@NonNull Content content) {
        // The expansion is done in DigitContentUtil, which receives this play type so it can read
        // the options and limits.
        return DigitContentUtil.expandRequiredCombinations(content, this);
    }

    @Override
    public int calcUnits(@NonNull Content content) {
        // The minimums 6 and 1 are passed in, so the counting logic does not depend on the normal
        // or filter maximums.
        return DigitContentUtil.countOptionalCombinations(content, FirstSelectionMinSelectAmount,
                SecondSelectionMinSelectAmount);
    }

    @Override
    public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
        return null;
    }

    @Override
    @NonNull
    public Content random() {
        // Uses the same minimum counts as calcUnits, so a random ticket is the smallest valid
        // selection.
        return DigitContentUtil.randomContentWithCounts(this, FirstSelectionMinSelectAmount,
                SecondSelectionMinSelectAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    @Override
    public int getId() {
        // The id, name and short name all come from the config given to the constant, so renaming
        // in the config changes what is shown here.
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
    public IPlayTypeConfig getPlayTypeConfig() {
        return this.playTypeConfig;
    }

    @Override
    public ItemList<IDigitPlayType> getPlayTypes() {
        // The category lists itself as its only play type, which is why this enum implements both
        // interfaces.
        return ItemList.of(new IDigitPlayType[]{this});
    }

    @Override
    public String getLineName(int areaType) {
        // The areaType value is used directly as the section index into the options.
        return this.getOptions().getSection(areaType);
    }

    @Override
    public int getRequiredMaxCount() {
        return 0;
    }

    @Override
    public int getCountPerUnit() {
        return 0;
    }

    @Override
    public boolean isPartOptionNotSame() {
        return false;
    }

    @Override
    public int getPrize() {
        return 0;
    }
    
    @NonNull
    @Override
    public IDigitOptions getOptions() {
        return this.options;
    }
}
