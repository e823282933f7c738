/*
 * Defines the single super lotto play type, which also acts as its own betting category. Main
 * carries a config that supplies its id and names. It also holds two option sections: 1 to 35 in
 * the front area and 1 to 12 in the back area. Random picks, unit counting and splitting are
 * delegated to DigitContentUtil, with the minimum counts 5 and 2 passed to the first two. The enum
 * crosses a Parcel as its ordinal.
 */
package com.bratavik.lottery.betting.digit.general.superlotto.models;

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
import com.bratavik.lottery.core.config.tc.SuperLottoPlayTypeConfig;

public enum SuperLottoPlayType implements IDigitPlayType, IDigitBettingCategory {

    /**
     * The labels of sections 0 and 1 are what getLineName returns for those sections.
     */
    Main(SuperLottoPlayTypeConfig.Main, new GenericOptions(
            GenericOptions.Section.create("前区", ItemList.of(DigitTextFormatter.formatRange(1, 35))),
            GenericOptions.Section.create("后区", ItemList.of(DigitTextFormatter.formatRange(1, 12)))
    ));

    /**
     * 前区最少选择数量
     */
    public final static int FirstSelectionMinSelectAmount = 5;

    /**
     * Two upper bounds for the front area, 16 and the larger 22, both below its 35 options.
     */
    public final static int FirstSelectionNormalMaxCount = 16;

    public final static int FirstSelectionFilterMaxCount = 22;

    /**
     * 后区最少选择数量
     */
    public final static int SecondSelectionMinSelectAmount = 2;

    /**
     * Back-area counterparts, 8 and 12, where 12 equals the number of back options.
     */
    public final static int SecondSelectionNormalMaxCount = 8;

    public final static int SecondSelectionFilterMaxCount = 12;

    private final SuperLottoPlayTypeConfig playTypeConfig;

    private final IDigitOptions options;

    SuperLottoPlayType(SuperLottoPlayTypeConfig playTypeConfig, IDigitOptions options) {
        this.playTypeConfig = playTypeConfig;
        this.options = options;
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig() {
        return playTypeConfig;
    }

    @Override
    public String getDescription() {
        return null;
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
    public String getShortName() {
        return playTypeConfig.getShortName();
    }

    @Override
    public int getCountPerUnit() {
        return 0;
    }

    @Override
    public int getPrize() {
        return 0;
    }

    @Override
    public String getLineName(int section) {
        // Section labels double as line names, so 0 gives 前区 and 1 gives 后区.
        return getOptions().getSection(section);
    }

    @Override
    public int getRequiredMaxCount() {
        return 0;
    }

    @NonNull
    @Override
    public IDigitOptions getOptions() {
        return options;
    }

    @NonNull
    @Override
    public Content random() {
        // Builds random content from the same minimums, 5 and 2, that calcUnits uses.
        return DigitContentUtil.randomContentWithCounts(this, FirstSelectionMinSelectAmount, SecondSelectionMinSelectAmount);
    }

    @NonNull
    @Override
    public ItemList<Content> split(@NonNull Content content) {
        return DigitContentUtil.expandRequiredCombinations(content, this);
    }

    @Override
    public boolean isPartOptionNotSame() {
        return false;
    }

    @Override
    public int calcUnits(@NonNull Content content) {
        // Uses the same minimums as random(), so the two stay in step if a minimum changes.
        return DigitContentUtil.countOptionalCombinations(content, FirstSelectionMinSelectAmount, SecondSelectionMinSelectAmount);
    }

    @Override
    public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
        return null;
    }

    @Override
    public ItemList<IDigitPlayType> getPlayTypes() {
        // As a betting category this enum lists only itself, so the category holds exactly one
        // play type.
        return ItemList.of(new IDigitPlayType[]{this});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, and createFromParcel indexes values() with it. Reordering
        // or removing constants therefore changes what parceled data decodes to. An out-of-range
        // index throws ArrayIndexOutOfBoundsException.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<SuperLottoPlayType> CREATOR = new Parcelable.Creator<SuperLottoPlayType>() {
        @Override
        public SuperLottoPlayType createFromParcel(Parcel source) {
            return SuperLottoPlayType.values()[source.readInt()];
        }

        @Override
        public SuperLottoPlayType[] newArray(int size) {
            return new SuperLottoPlayType[size];
        }
    };
}
