/*
 * Static helpers for digit-lottery content, a set of IndexPath picks each naming a section (part)
 * and an option index within it. The play type supplies the section count, options per section and
 * countPerUnit, the number of picks in one bet; countUnits turns a content into its bet count,
 * getPrizeRange builds on it, expandRequiredCombinations splits a content with required picks into
 * one content per combination, and the random methods draw fresh picks.
 */
package com.bratavik.lottery.betting.digit;

import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.betting.utils.UnitsCountUtil;
import com.bratavik.lottery.core.combination.CombinationObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import rx.functions.Action1;

/**
 * 数字彩内容工具类
 */
public final class DigitContentUtil {
    /**
     * 统计可选项的组合个数
     *
     * @param part0Count 第一部分的目标个数
     * @param part1Count 第二部分的目标个数
     */
    public static int countOptionalCombinations(@NonNull final Content content, int part0Count, int part1Count) {
        // When part 0 has required picks and its total picks do not exceed part0Count, the result
        // is 0; for example part0Count 5 with 2 required and 3 optional gives 0.
        if (content.getRequiredArray(0).size() > 0 &&
                content.getOptionalArray(0).size() + content.getRequiredArray(0).size() <= part0Count) {
            return 0;
        }

        if (content.getRequiredArray(1).size() > 0 &&
                content.getOptionalArray(1).size() + content.getRequiredArray(1).size() <= part1Count) {
            return 0;
        }

        // Otherwise the result is binomial(optional0, part0Count − required0) times a part-1
        // factor: the total part-1 count when part1Count is 1, else binomial(optional1, part1Count
        // − required1). Example: part0Count 5 with 1 required and 6 optional, part1Count 2 with 0
        // required and 3 optional gives binomial(6, 4) × binomial(3, 2) = 15 × 3 = 45.
        return CombinationObservable.binomial(content.getOptionalArray(0).size(),
                part0Count - content.getRequiredArray(0).size()) *
                (part1Count == 1 ? content.getOptionalArray(1).size() + content.getRequiredArray(1).size() :
                        CombinationObservable.binomial(content.getOptionalArray(1).size(),
                                part1Count - content.getRequiredArray(1).size()));
    }

    /**
     * 统计注数
     */
    public static int countUnits(@NonNull final Content content, final IDigitPlayType type) {
        if (type.getOptions().getSectionCount() > 1) {
            // section count differs from count per unit
            if (type.getOptions().getSectionCount() != type.getCountPerUnit()) {
                // Only optional picks are counted here; required picks play no part in this
                // branch.
                final List<Integer> counts = new ArrayList<>();
                for (int part = 0; part < type.getOptions().getSectionCount(); part++) {
                    counts.add(content.getOptionalArray(part).size());
                }

                final int[] values = new int[counts.size()];
                for (int i = 0; i < counts.size(); i++) {
                    values[i] = counts.get(i);
                }

                return UnitsCountUtil.countUnits(values, type.getCountPerUnit());
            }

            // section count equals count per unit
            int units = 1;
            // Every IndexPath part must be below the section count. The bet count is the product
            // of picks per section, so counts 2, 3 and 1 give 6 and any empty section gives 0.
            final int[] counts = new int[type.getOptions().getSectionCount()];
            for (IndexPath indexPath : content.getOptionalArray()) {
                counts[indexPath.getPart()] += 1;
            }

            for (int count : counts) {
                units *= count;
            }

            return units;
        }

        // Single section: optional picks fill the slots left after required ones,
        // binomial(optional, countPerUnit − required); e.g. 5 optional, 1 required and
        // countPerUnit 3 gives binomial(5, 2).
        return CombinationObservable.binomial(
                content.getOptionalArray().size(),
                type.getCountPerUnit() - content.getRequiredArray().size()
        );
    }

    /**
     * 将必选条件扩展为投注内容列表
     *
     * @param content 号码
     */
    @NonNull
    public static ItemList<Content> expandRequiredCombinations(@NonNull final Content content,
                                                               final IDigitPlayType type) {
        final List<Content> expanded = new ArrayList<>();
        // Subsets are drawn only from optional picks, sized to fill what required picks leave of
        // countPerUnit; e.g. 1 required of 3 per unit means choosing 2 of the optional picks.
        CombinationObservable.subsets(
                content.getOptionalArray().size(),
                type.getCountPerUnit() - content.getRequiredArray().size())
                .subscribe(new Action1<CombinationObservable.Selection2>() {
            @Override
            public void call(final CombinationObservable.Selection2 selected) {
                // A TreeSet orders and de-duplicates the picks, so IndexPath must be Comparable;
                // each emitted selection yields one content holding all required picks plus the
                // optional picks at the selected indices.
                final Set<IndexPath> indexPaths = new TreeSet<>();
                for (IndexPath required : content.getRequiredArray()) {
                    indexPaths.add(required);
                }

                for (int i = 0; i < selected.size(); i++) {
                    if (selected.contains(i)) {
                        indexPaths.add(content.getOptionalArray().get(i));
                    }
                }

                expanded.add(new Content(ItemList.of(indexPaths.toArray(new IndexPath[indexPaths.size()]))));
            }
        });

        return ItemList.of(expanded.toArray(new Content[expanded.size()]));
    }

    /**
     * 生成随机号码
     */
    @NonNull
    public static Content randomContent(final IDigitPlayType type) {
        final Set<IndexPath> indexPaths = new TreeSet<>();
        if (type.getOptions().getSectionCount() > 1) {
            // 各位置选取互不相同的号码
            if (type.isPartOptionNotSame()) {
                // Section 0's option count drives every section here, and one shuffled list gives
                // part p the p-th value, so no two parts repeat; it needs at least as many options
                // as sections.
                final List<Integer> valueList = new ArrayList<>();
                final int optionCount = type.getOptions().getOptionCount(0);
                for (int btnIndex = 0; btnIndex < optionCount; btnIndex++) {
                    valueList.add(btnIndex);
                }
                Collections.shuffle(valueList, new Random());

                for (int part = 0; part < type.getOptions().getSectionCount(); part++) {
                    indexPaths.add(IndexPath.create(part, valueList.get(part)));
                }
            }
            // 乱序选位
            else if (type.getOptions().getSectionCount() > type.getCountPerUnit()) {
                List<Integer> partList = new ArrayList<>();

                // 乱序位置
                for (int part = 0; part < type.getOptions().getSectionCount(); part++) {
                    partList.add(part);
                }
                Collections.shuffle(partList, new Random());

                // The first countPerUnit shuffled parts each get one random option, leaving the
                // rest empty; e.g. 5 sections and countPerUnit 2 fill two random sections.
                for (int countForUnit = 0; countForUnit < type.getCountPerUnit(); countForUnit++) {
                    Integer choosePart = partList.get(countForUnit);
                    final int optionCount = type.getOptions().getOptionCount(choosePart);
                    final List<Integer> chooseRandomList = new ArrayList<>();
                    for (int btnIndex = 0; btnIndex < optionCount; btnIndex++) {
                        chooseRandomList.add(btnIndex);
                    }
                    Collections.shuffle(chooseRandomList, new Random());
                    Integer value = chooseRandomList.get(0);
                    indexPaths.add(IndexPath.create(choosePart, value));
                }
            } else {
                // Each section gets exactly one random option.
                for (int part = 0; part < type.getOptions().getSectionCount(); part++) {
                    final int optionCount = type.getOptions().getOptionCount(part);
                    final List<Integer> values = new ArrayList<>();
                    for (int btnIndex = 0; btnIndex < optionCount; btnIndex++) {
                        values.add(btnIndex);
                    }
                    Collections.shuffle(values, new Random());

                    indexPaths.add(IndexPath.create(part, values.get(0)));
                }
            }
        } else {
            final int optionCount = type.getOptions().getOptionCount(0);
            final List<Integer> values = new ArrayList<>();
            for (int btnIndex = 0; btnIndex < optionCount; btnIndex++) {
                values.add(btnIndex);
            }
            Collections.shuffle(values, new Random());

            // Taking the first countPerUnit of a shuffled list gives distinct picks; optionCount
            // must be at least countPerUnit.
            for (int index = 0; index < type.getCountPerUnit(); index++) {
                indexPaths.add(IndexPath.create(0, values.get(index)));
            }
        }

        return new Content(ItemList.of(indexPaths.toArray(new IndexPath[indexPaths.size()])));
    }

    /**
     * 生成随机号码
     */
    @NonNull
    public static Content randomContentWithCounts(final IDigitPlayType type, int part0Count, int part1Count) {
        // Draws part0Count distinct options from section 0 and part1Count from section 1; each
        // count must not exceed that section's option count.
        final Set<IndexPath> indexPaths = new TreeSet<>();
        int optionCount;

        final IDigitOptions digitOptions = type.getOptions();
        optionCount = digitOptions.getOptionCount(0);
        List<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < optionCount; i++) {
            valueList.add(i);
        }
        Collections.shuffle(valueList, new Random());
        for (int i = 0; i < part0Count; i++) {
            indexPaths.add(IndexPath.create(0, valueList.get(i)));
        }

        optionCount = type.getOptions().getOptionCount(1);
        valueList = new ArrayList<Integer>();
        for (int i = 0; i < optionCount; i++) {
            valueList.add(i);
        }
        Collections.shuffle(valueList, new Random());
        for (int i = 0; i < part1Count; i++) {
            indexPaths.add(IndexPath.create(1, valueList.get(i)));
        }

        return new Content(ItemList.of(indexPaths.toArray(new IndexPath[indexPaths.size()])));
    }

    @NonNull
    public static Range.IntegerRange getPrizeRange(@NonNull Content content, IDigitPlayType type) {
        // Any positive bet count gives a range from the play type's prize alone, independent of
        // how many units; zero units give ZERO.
        final int count = countUnits(content, type);

        return count > 0 ? new Range.IntegerRange(Integer.valueOf(type.getPrize())) : Range.IntegerRange.ZERO;
    }
}
