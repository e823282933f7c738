package com.bratavik.lottery.betting.digit.calc;

import com.bratavik.lottery.core.combination.Combinations;

/**
 * 数字彩计算相关辅助函数集合。
 * <p/>
 */
public final class CombinationCounter {
    /**
     * 计算组选对数。
     *
     * @param repeated   出现两次的值。
     * @param distinctAny 从 {@code 3 - repeated - distinctAny} 个值中随机组合。
     *
     * @return 返回0表示: 不可能被组选。
     */
    public static int countPairs(int repeated, int distinctAny) {
        if (repeated + distinctAny < 2) {
            //Not available. We don't have enough values for any pairs.
            return 0;
        }

        int count;

        // Three cases: no distinct values, exactly one distinct value, or two or more, which
        // returns 0.
        if (distinctAny < 1) {
            //There are only repeated values. Choose all as pairs.
            count = Combinations.binomial(2, repeated);

        } else if (distinctAny >= 2) {
            //Never form pairs.
            return 0;

        } else {
            //For repeated values and distinct ones.
            count = Combinations.binomial(2 - distinctAny, repeated);
        }

        // Every counted case is doubled, so a non-zero result is always even.
        return 2 * count;
    }

    /**
     * 计算组六或组三的注数。
     *
     * @param repeated 出现两次的值。
     * @param distinctAny 1个或2个不同的值。
     *
     * @return 返回0表示: 不可能被组六或组三。
     */
    public static int countTriples(int repeated, int distinctAny) {
        if (repeated + distinctAny < 3) {
            //Not available. We don't have enough values for zusan.
            return 0;
        }

        // Unlike countPairs, the result here is returned without doubling.
        if (distinctAny < 1) {
            //There are only repeated values. Choose all as triples.
            return Combinations.binomial(3, repeated);

        } else if (distinctAny < 3) {
            //For repeated values and distinct ones.
            return Combinations.binomial(3 - distinctAny, repeated);

        } else {
            //Never form triples.
            return 0;
        }
    }
}
