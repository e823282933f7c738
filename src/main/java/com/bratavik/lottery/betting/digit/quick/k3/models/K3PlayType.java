package com.bratavik.lottery.betting.digit.quick.k3.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.DigitContentUtil;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.GenericOptions;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Fast3PlayTypeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The play types of Fast3 (three dice numbered 1 to 6). Each takes its id and names from
 * {@link Fast3PlayTypeConfig}; the fixed prize of a unit is in yuan. Parcelled by ordinal through
 * {@link K3PlayTypeCreator}, so the constant order must stay.
 */
public enum K3PlayType implements IDigitPlayType {
    /**
     * 二不同号: two different numbers of 1 to 6 per unit.
     */
    TWO_DIFFERENT(Fast3PlayTypeConfig.TWO_DIFFERENT, 2, 8, section(numbers(1, ""))),

    /**
     * 二同号单选: the pair (part 0) and the single number (part 1) must differ.
     */
    TWO_SAME_RADIO(Fast3PlayTypeConfig.TWO_SAME_RADIO, 2, 80,
            new GenericOptions(GenericOptions.Section.create("同号", numbers(2, "")),
                    GenericOptions.Section.create("不同号", numbers(1, "")))),

    /**
     * 二同号复选: a pair of one number with any third number.
     */
    TWO_SAME_MULTI(Fast3PlayTypeConfig.TWO_SAME_MULTI, 1, 15, section(numbers(2, "*"))),

    /**
     * 三不同号: three different numbers.
     */
    THREE_DIFFERENT(Fast3PlayTypeConfig.THREE_DIFFERENT, 3, 40, section(numbers(1, ""))),

    /**
     * 三同号单选: one triple such as 111.
     */
    THREE_SAME_RADIO(Fast3PlayTypeConfig.THREE_SAME_RADIO, 1, 240, section(numbers(3, ""))),

    /**
     * 三同号通选: any triple.
     */
    THREE_SAME_ALL(Fast3PlayTypeConfig.THREE_SAME_ALL, 1, 40, section(ItemList.of("三同号通选"))),

    /**
     * 三连号通选: any of 123, 234, 345, 456.
     */
    THREE_CONSECUTIVE_ALL(Fast3PlayTypeConfig.THREE_CONSECUTIVE_ALL, 1, 10, section(ItemList.of("三连号通选"))),

    /**
     * 和值: the sum of the three numbers, 4 to 17 (3 and 18 are the triples 111 and 666).
     */
    SUM(Fast3PlayTypeConfig.SUM, 1, 0, section(sums()));

    /**
     * The numbers of a die; an option index is the number minus one.
     */
    public static final ItemList<Integer> NUMBER_ARR = ItemList.of(1, 2, 3, 4, 5, 6);

    /**
     * The prize of one unit of each sum option, from sum 4 (index 0) to sum 17 (index 13).
     */
    public static final ItemList<Integer> SUM_PRIZE_ARR = ItemList.of(80, 40, 25, 16, 12, 10, 9, 9, 10, 12, 16, 25, 40, 80);

    public static final Parcelable.Creator<K3PlayType> CREATOR = new K3PlayTypeCreator();

    private final Fast3PlayTypeConfig config;
    private final int countPerUnit;
    private final int prize;
    private final IDigitOptions options;

    K3PlayType(Fast3PlayTypeConfig config, int countPerUnit, int prize, IDigitOptions options) {
        this.config = config;
        this.countPerUnit = countPerUnit;
        this.prize = prize;
        this.options = options;
    }

    private static GenericOptions section(ItemList<String> labels) {
        return new GenericOptions(GenericOptions.Section.create(labels));
    }

    /**
     * Labels of the six numbers, each written the given number of times and followed by the
     * suffix: numbers(1, "") gives "1".."6", numbers(2, "*") gives "11*".."66*".
     */
    private static ItemList<String> numbers(int times, String suffix) {
        final String[] labels = new String[6];
        for (int i = 0; i < labels.length; i++) {
            final StringBuilder label = new StringBuilder();
            for (int t = 0; t < times; t++) {
                label.append(i + 1);
            }
            labels[i] = label.append(suffix).toString();
        }
        return ItemList.of(labels);
    }

    private static ItemList<String> sums() {
        final String[] labels = new String[14];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(i + 4);
        }
        return ItemList.of(labels);
    }

    @Override
    public int calcUnits(@NonNull Content content) {
        if (this == TWO_SAME_RADIO) {
            // One unit for each pair and single number that differ.
            int units = 0;
            for (IndexPath same : content.getOptionalArray()) {
                if (same.getPart() != 0) {
                    continue;
                }
                for (IndexPath single : content.getOptionalArray()) {
                    if (single.getPart() == 1 && single.getIndex() != same.getIndex()) {
                        units++;
                    }
                }
            }
            return units;
        }
        return DigitContentUtil.countUnits(content, this);
    }

    @Override
    public Range.IntegerRange calcPrizeRange(@NonNull Content content) {
        if (calcUnits(content) == 0) {
            return Range.IntegerRange.ZERO;
        }
        if (this != SUM) {
            // A draw can hit only one unit of these play types, except that a draw of three
            // different picked numbers hits three units of a two-different bet.
            if (this == TWO_DIFFERENT && content.getOptionalArray().size() >= 3) {
                return new Range.IntegerRange(prize, prize * 3);
            }
            return new Range.IntegerRange(prize, prize);
        }
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (IndexPath path : content.getOptionalArray()) {
            final int sumPrize = SUM_PRIZE_ARR.get(path.getIndex());
            min = Math.min(min, sumPrize);
            max = Math.max(max, sumPrize);
        }
        return new Range.IntegerRange(min, max);
    }

    @NonNull
    @Override
    public ItemList<Content> split(@NonNull Content content) {
        if (this == TWO_SAME_RADIO) {
            final List<Content> contents = new ArrayList<>();
            for (IndexPath same : content.getOptionalArray()) {
                if (same.getPart() != 0) {
                    continue;
                }
                for (IndexPath single : content.getOptionalArray()) {
                    if (single.getPart() == 1 && single.getIndex() != same.getIndex()) {
                        contents.add(new Content(ItemList.of(new IndexPath[]{same, single})));
                    }
                }
            }
            return ItemList.of(contents.toArray(new Content[contents.size()]));
        }
        return DigitContentUtil.expandRequiredCombinations(content, this);
    }

    @NonNull
    @Override
    public Content random() {
        return DigitContentUtil.randomContent(this);
    }

    @NonNull
    @Override
    public IDigitOptions getOptions() {
        return options;
    }

    @Override
    public int getCountPerUnit() {
        return countPerUnit;
    }

    /**
     * @return the prize of one unit; 0 for {@link #SUM}, whose prize depends on the sum.
     */
    @Override
    public int getPrize() {
        return prize;
    }

    @Override
    public boolean isPartOptionNotSame() {
        return true;
    }

    @Override
    public String getLineName(int part) {
        return options.getSectionCount() > 1 ? (part == 0 ? "同号" : "不同号") : null;
    }

    @Override
    public int getRequiredMaxCount() {
        return options.getSectionCount() > 1 ? 0 : countPerUnit - 1;
    }

    @Override
    public int getId() {
        return config.getId();
    }

    /**
     * @return the play type number that the betting config (BasicData) gives for this play type.
     */
    public int getValue() {
        return config.getId();
    }

    @Override
    public String getName() {
        return config.getName();
    }

    /**
     * @return the label shown above the options of this play type.
     */
    public String getText() {
        return config.getName();
    }

    @Override
    public String getShortName() {
        return config.getShortName();
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig() {
        return config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
