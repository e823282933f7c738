/*
 * Counts units for ordinary sports bets by looping over the pass types and over each value in
 * their pass arrays. For single pass P1_1 it adds the raw counts, and for any other pass it
 * delegates to UnitsCountUtil. When no option is selected, every count is used.
 */
package com.bratavik.lottery.betting.sports.utils;

import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.betting.utils.UnitsCountUtil;

import java.util.List;

/**
 * 竞彩投注注数计算工具
 */
public final class SportsUnitsCountUtil {
    /**
     * 竞彩普通投注的单注注数
     *
     * @return 注数
     */
    public static int countUnits(int[] count, boolean[] selected, List<PassType> passTypes) {
        // Passing -1 for both bounds makes minCount and maxCount equal the number of selected
        // flags.
        return countUnits(count, selected, -1, -1, passTypes);
    }

    /**
     * 竞彩普通投注的单注注数
     *
     * @param count 投注数
     * @param selected 各项是否选中
     * @param minCount 最少选中数，如果小于0则取选中的总数
     * @param maxCount 最多选中数，如果小于0或大于选中的总数则取选中的总数
     * @return 注数
     */
    public static int countUnits(int[] count, boolean[] selected, int minCount, int maxCount, List<PassType> passTypes) {
        final int length = selected.length;

        int total = 0;
        // The selected total is taken from the selected array, not from count.
        for (int i = 0; i < length; i++) {
            if (selected[i]) {
                total++;
            }
        }

        if (minCount < 0) {
            minCount = total;
        }

        if (maxCount < 0 || maxCount > total) {
            maxCount = total;
        }

        int units = 0;
        for (PassType passType : passTypes) {
            int[] passArray = passType.getPassArray();
            for (int pass : passArray) {
                // 单关直接累加投注数
                if (passType.equals(PassType.P1_1)) {
                    for (int i = 0; i < count.length; i++) {
                        int matchCount = count[i];
                        // For example, count {2,3,1} with selected {true,false,true} adds 2+1 = 3.
                        // With nothing selected, it adds 6.
                        if (total == 0 || selected[i]) {
                            units += matchCount;
                        }
                    }
                } else {
                    // 没有选中项时按全部计算
                    int unites = total == 0 ? UnitsCountUtil.countUnits(count, pass) : UnitsCountUtil.countUnits(count, selected, minCount, maxCount, pass);
                    units += unites;
                }
            }
        }

        return units;
    }
}
