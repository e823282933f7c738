/*
 * Counts and validates the options chosen across the matches of a traditional sports lottery
 * selection. getGroupSize sets the layout: for Toto6 and Goal4 each match splits into two option
 * groups, and for other types each match is one group. countOptionsPerGroup walks the selection in
 * enumeration order to fill one counter per group, countSelectedGroups counts the non-zero
 * counters, and hasEnoughSelections compares either that count or the plain item count with
 * getMinSelections.
 */
package com.bratavik.lottery.betting.sports.tradition.dan;

import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.interfaces.EnumerateCallback;

public final class DanSelectionHelper {

    /**
     * 统计投注选项数量不为0的组数
     *
     * @param selection  已选中的比赛
     * @param lotteryType 彩种
     * @param minGroupsCount 比赛场数
     * @return 有效的组数
     */
    public static int countSelectedGroups(HasDanSportsSelection selection, LotteryType lotteryType, int minGroupsCount) {
        int[] counters = countOptionsPerGroup(selection, lotteryType, minGroupsCount);
        int count = 0;
        // Example: counters {2, 0, 1, 3} give a count of 3, because only the zero slot is skipped.
        for (int c : counters) {
            if (c > 0) {
                count++;
            }
        }

        return count;
    }

    /**
     * 统计每组中已投注选项数量
     *
     * @param selection  已选中选项
     * @param lotteryType 彩种
     * @param minGroupsCount 比赛场数
     * @return 每组投注选项数量
     */
    public static int[] countOptionsPerGroup(HasDanSportsSelection selection, LotteryType lotteryType, int minGroupsCount) {
        final Integer groupSize = getGroupSize(lotteryType);
        // Grouped types need two slots per match. The selection must enumerate no more than
        // minGroupsCount items, or indexing past the array throws ArrayIndexOutOfBoundsException.
        int[] counters = new int[groupSize != null ? minGroupsCount * 2 : minGroupsCount];

        selection.enumerate(new EnumerateCallback<Integer, HasDanSelectionItem>() {
            private int index = 0;

            @Override
            public boolean onEnumerate(Integer integer, HasDanSelectionItem item) {
                for (Option option : item.getOptions()) {
                    if (groupSize == null) { // 每场一组
                        counters[index]++;
                    } else { // 六场半、四场进球: 每场两组
                        // Ids 0 to groupSize-1 count toward the match's first group, and any other
                        // id toward its second. Example with Toto6 (groupSize 3): options with ids
                        // 0, 2 and 4 on the second match add 2 to counters[2] and 1 to
                        // counters[3].
                        if (option.getId() >= 0 && option.getId() < groupSize) {
                            counters[index * 2]++;
                        } else {
                            counters[index * 2 + 1]++;
                        }
                    }
                }

                index++;

                return false;
            }
        });

        return counters;
    }

    /**
     * 是否拥有足够数量的选择
     *
     * @param selection    已选择的比赛
     * @param lotteryType 彩种
     * @param minGroupsCount 比赛场数
     * @return true 如果达到彩种要求的最小数量， false 如果不到最小值
     */
    public static boolean hasEnoughSelections(HasDanSportsSelection selection, LotteryType lotteryType, int minGroupsCount) {
        final Integer groupSize = getGroupSize(lotteryType);
        int minSelection = getMinSelections(lotteryType);

        if (groupSize == null) {
            // Ungrouped types count selected matches, not options. For example, Toto9 passes with
            // 9 or more items, however many options each item holds.
            return selection.getCount() >= minSelection;
        } else {
            // Grouped types need enough non-empty groups. With minGroupsCount 6 for Toto6 there
            // are 12 groups, and all 12 must hold an option to reach 12.
            return countSelectedGroups(selection, lotteryType, minGroupsCount) >= minSelection;
        }
    }

    /**
     * 获取所有选项的胆标志，按枚举顺序
     *
     * @param minGroupsCount 比赛场数
     */
    public static boolean[] getDanFlags(HasDanSportsSelection selection, int minGroupsCount) {
        final boolean[] flags = new boolean[minGroupsCount];

        selection.enumerate(new EnumerateCallback<Integer, HasDanSelectionItem>() {
            private int index = 0;

            @Override
            public boolean onEnumerate(Integer integer, HasDanSelectionItem item) {
                // The same precondition as countOptionsPerGroup applies: more items than
                // minGroupsCount overflow the array, and fewer leave trailing false entries.
                flags[index++] = item.isDan();
                return false;
            }
        });

        return flags;
    }

    /**
     * 根据彩种获取每组选项数量，不分组时返回 null
     * 1. 六场半: 3
     * 2. 四场进球: 4
     */
    public static Integer getGroupSize(LotteryType lotteryType) {
        switch (lotteryType) {
            case Toto6:
                return 3;
            case Goal4:
                return 4;
            case Toto14:
            case Toto9:
            default:
                return null;
        }
    }

    public static int getMinSelections(LotteryType lotteryType) {
        switch (lotteryType) {
            case Toto14:
                return 14;
            case Toto9:
                return 9;
            case Toto6:
                return 12;
            case Goal4:
                return 8;
            default:
                // Any other type requires 999, so hasEnoughSelections returns false unless the
                // selection holds at least 999 items.
                return 999;
        }
    }
}
