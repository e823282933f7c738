/*
 * Turns a selection into a prize range. Each bound is the per-unit prize multiplied by a
 * combination count from CombinationObservable.binomial, whose arguments come from the sizes of
 * the content's optional and required lists and from the hit limits. Each bound picks its formula
 * by whether maximumHits exceeds miniumHits, and only the lower bound uses lineCount.
 */
package com.bratavik.lottery.betting.digit.calc;

import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.combination.CombinationObservable;

/**
 * 数字彩奖金计算的辅助函数集合。
 * <p/>
 */
public class PrizeCalculator {
    /**
     * 计算奖金范围。
     *
     * @param prize   单注奖金。
     * @param content {@link Content} 数字彩 {@link com.bratavik.lottery.betting.digit.models.IDigitPlayType} 选号结果。
     *
     * @return 返回由奖金下限与奖金上限组成的范围。
     */
    public static Range.IntegerRange calcPrizeRange(int lineCount, int miniumHits, int maximumHits, int prize, @NonNull Content content) {
        return new Range.IntegerRange(calcLowerBound(lineCount, miniumHits, maximumHits, prize, content), calcUpperBound(miniumHits, maximumHits, prize, content));
    }

    /**
     * 计算奖金下限。
     */
    public static int calcLowerBound(int lineCount, int miniumHits, int maximumHits, int prize, @NonNull Content content) {
        int combinations;

        // Example with 5 optional, 1 required, miniumHits 2 and maximumHits 3: this branch calls
        // binomial(5 - 2, 3 - 1 - 2), that is binomial(3, 0).
        if (maximumHits > miniumHits) {
            final int requiredPrize = content.getRequiredArray().size();
            final int optionalCount = content.getOptionalArray().size();

            combinations = CombinationObservable.binomial(optionalCount - miniumHits, maximumHits - requiredPrize - miniumHits);

        } else {
            final int requiredCount = content.getRequiredArray().size();
            // Counts lines that are neither optional nor required. Example: lineCount 10 with 4
            // optional and 1 required gives 5.
            final int omitCount = lineCount - content.getOptionalArray().size() - requiredCount;

            combinations = CombinationObservable.binomial(miniumHits - omitCount - requiredCount, maximumHits - requiredCount);
            // Clamped so that in this branch the lower bound is never below one unit's prize,
            // whatever binomial returns.
            combinations = (combinations < 1 ? 1 : combinations);
        }

        return prize * combinations;
    }

    /**
     * 计算奖金上限。
     */
    public static int calcUpperBound(int miniumHits, int maximumHits, int prize, @NonNull Content content) {
        int combinations;

        if (maximumHits > miniumHits) {
            /*
                Choose minium hit balls, the remainder hit balls come from optional ones.
             */
            final int requiredCount = content.getRequiredArray().size();

            final int nonRequired = miniumHits - requiredCount;
            final int optionalCount = content.getOptionalArray().size();

            // Same example of 5 optional, 1 required, miniumHits 2 and maximumHits 3: nonRequired
            // is 1, so the call is binomial(4, 1).
            combinations = CombinationObservable.binomial(optionalCount - nonRequired, maximumHits - miniumHits);

        } else {
            final int optionalCount = content.getOptionalArray().size();
            final int withoutRequiredCount = ItemList.isNullOrEmpty(content.getRequiredArray()) ? 0 : content.getRequiredArray().size();

            int optionalAndRequired = optionalCount + withoutRequiredCount;
            // Capped at miniumHits. Example: 4 optional and 2 required with miniumHits 5 gives 5,
            // then binomial(5 - 2, maximumHits - 2).
            optionalAndRequired = (optionalAndRequired > miniumHits ? miniumHits : optionalAndRequired);

            final int requiredCount = content.getRequiredArray().size();
            combinations = CombinationObservable.binomial(optionalAndRequired - requiredCount, maximumHits - requiredCount);
        }

        // No floor of 1 is applied here, unlike the lower bound's equal-hits branch, so a zero
        // count gives a zero upper bound.
        return prize * combinations;
    }
}
