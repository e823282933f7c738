/*
 * Static helpers for sports betting that turn option models into Option and MixOption objects,
 * look up option names, and turn a mixed selection into sorted match ids, per-match play-type
 * counts, request content strings and betting options. buildSportsContents takes its match order
 * from getSortedSelectionIds. getMinPassAmount and getPlayTypeCounts keep their running values in
 * static fields, which every call shares and resets before it enumerates. getMaxSelectedMatches
 * reads the match limit from BaseDataManager's basic data and falls back to a default when no
 * config is found.
 */
package com.bratavik.lottery.betting.sports.util;

import android.util.SparseArray;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.models.BaseSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.interfaces.EnumerateCallback;
import com.bratavik.lottery.core.interfaces.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * 体育彩票公用方法
 */
public final class SportsHelper {

    /**
     * Write position into the counts array during getPlayTypeCounts. It is a field because the
     * anonymous callback cannot assign a captured local variable, and it is reset to 0 at the
     * start of each call.
     */
    private static int optionIndex;

    /**
     * Running minimum for getMinPassAmount, where -1 means no matching config has been seen yet.
     */
    private static int minPassAmount;

    /**
     * 通过赔率编号创建选项
     * 
     * @param optionId 赔率编号
     * @return 选项
     */
    public static Option createOptionById(int optionId) {
        return new Option(optionId);
    }

    public static Option createOption(ISportsOption option) {
        return new Option(option.getId());
    }

    /**
     * Keeps both the play type id and the option id, so a mixed selection records which play type
     * each option belongs to.
     */
    public static MixOption createMixOption(ISportsPlayType playType, ISportsOption option) {
        return new MixOption(playType.getId(), option.getId());
    }

    /**
     * 查询选项名称
     * 
     * @param category 玩法详情
     * @param playTypeId 玩法编号
     * @param optionId 选项编号
     * @return 如果不存在，返回null,否则返回选项名称
     */
    public static String findOptionName(ISportsBettingCategory category, int playTypeId, final int optionId) {
        // Scans the play types in order and returns the option name from the first play type whose
        // id matches. It returns null when no play type matches or when that play type has no
        // option with the id, and later play types with the same id are never checked.
        final Iterable<? extends ISportsPlayType> playTypes = category.getPlayTypes();
        for (ISportsPlayType playType : playTypes) {
            if (playType.getId() == playTypeId) {
                final ItemList<? extends ISportsOption> optionTypes = playType.getOptionTypes();
                final ISportsOption option = optionTypes.find(new Func1<ISportsOption, Boolean>() {

                    @Override
                    public Boolean call(ISportsOption sportsOption) {
                        return sportsOption.getId() == optionId;
                    }
                });
                if (option == null) {
                    return null;
                }
                return option.getName();
            }
        }
        return null;
    }

    /**
     * 获取排序后的编号数组
     * 
     * @param selection 选号
     * @return 排序后的编号数组
     */
    public static int[] getSortedSelectionIds(BaseSelection selection) {
        // The array is sized from getCount(), so enumerate must visit exactly that many ids. More
        // ids would overrun the array and fewer would leave zero entries.
        final int[] ids = new int[selection.getCount()];
        selection.enumerate(new Predicate<Integer>() {

            int index = 0;

            @Override
            public boolean test(Integer integer) {
                ids[index] = integer;
                index++;
                return false;
            }
        });
        // Sorting makes the result independent of enumeration order; for example, ids enumerated
        // as 7, 3, 5 give [3, 5, 7].
        Arrays.sort(ids);
        return ids;
    }

    /**
     * 获取混合过关玩法中所有单关选项的最小限制过关值
     */
    public static int getMinPassAmount(MixSportsSelection selection, final ItemList<BasicData.SportsPlayTypeConfig> configs) {
        // Reset on every call, so an empty selection, or one where no option's play type has a
        // config, returns -1.
        minPassAmount = -1;
        selection.enumerate(new EnumerateCallback<Integer, MixSelectionItem>() {
            @Override
            public boolean onEnumerate(Integer key, MixSelectionItem item) {
                for (final MixOption option : item.getOptions()) {
                    // Takes the first config whose play type equals the option's play type;
                    // options without a config are skipped.
                    final BasicData.SportsPlayTypeConfig config = configs.find(new Func1<BasicData.SportsPlayTypeConfig, Boolean>() {
                        @Override
                        public Boolean call(BasicData.SportsPlayTypeConfig playTypeConfig) {
                            return playTypeConfig.getPlayType() == option.getPlayType();
                        }
                    });
                    // Keeps the smallest getPassAmountMax seen across all options of all matches;
                    // for example, configs with 8 and 4 leave 4.
                    if (config != null && (minPassAmount == -1 || minPassAmount > config.getPassAmountMax())) {
                        minPassAmount = config.getPassAmountMax();
                    }
                }

                return false;
            }
        });
        return minPassAmount;
    }

    /**
     * 统计每场比赛投注选项的玩法类型数量
     * 
     * @param selection 选号
     * @return 数量
     */
    public static int[][] getPlayTypeCounts(MixSportsSelection selection) {
        // One row per match in enumeration order, filled through optionIndex. This holds the same
        // precondition as getSortedSelectionIds, that enumerate visits getCount() items.
        final int[][] counts = new int[selection.getCount()][];
        optionIndex = 0;
        selection.enumerate(new EnumerateCallback<Integer, MixSelectionItem>() {
            @Override
            public boolean onEnumerate(Integer integer, MixSelectionItem item) {
                // Counts options per play type for this match. SparseArray keeps its keys in
                // ascending order, so the row lists the counts by ascending play type id; for
                // example, options of play types 2, 1, 2 give [1, 2].
                SparseArray<Integer> playtypeCounts = new SparseArray<>();
                for (MixOption o : item.getOptions()) {
                    int playType = o.getPlayType();
                    Integer existing = playtypeCounts.get(playType);
                    int count = existing != null ? existing : 0;
                    count++;
                    playtypeCounts.put(playType, count);
                }
                int[] itemCounts = new int[playtypeCounts.size()];
                for (int i = 0; i < itemCounts.length; i++) {
                    itemCounts[i] = playtypeCounts.valueAt(i);
                }
                counts[optionIndex] = itemCounts;
                optionIndex++;
                return false;
            }
        });
        return counts;
    }

    public static ItemList<SchemeCreateRequest.SportsContent> buildSportsContents(MixSportsSelection selection, boolean withMulti) {
        // Matches are emitted in ascending id order. Each content string groups a match's options
        // by play type: options are joined by ",", each group ends with "#" and the play type id,
        // and groups are joined by "_". With withMulti, each id is followed by "|" and its
        // multiple; for example, play type 1 with options 3 (multiple 2) and 4 (multiple 1) gives
        // "3|2,4|1#1".
        final int[] ids = SportsHelper.getSortedSelectionIds(selection);
        List<SchemeCreateRequest.SportsContent> contents = new ArrayList<>();
        for (int id : ids) {
            List<MixOption> options = selection.getOptions(id);
            Map<Integer, List<MixOption>> playtypeMap = new HashMap<>();
            for (MixOption option : options) {
                // Options with a multiple of zero or less are dropped. A match whose options are
                // all dropped still gets a content entry with an empty string.
                if (option.getMultiple() <= 0) {
                    continue;
                }
                if (!playtypeMap.containsKey(option.getPlayType())) {
                    playtypeMap.put(option.getPlayType(), new ArrayList<MixOption>());
                }
                List<MixOption> optionList = playtypeMap.get(option.getPlayType());
                optionList.add(option);
            }
            StringBuilder optionContent = new StringBuilder();
            // Group order follows HashMap iteration, so it is not tied to play type order.
            for (Map.Entry<Integer, List<MixOption>> entry : playtypeMap.entrySet()) {
                if (optionContent.length() > 0) {
                    optionContent.append("_");
                }
                List<MixOption> value = entry.getValue();
                for (int i = 0; i < value.size(); i++) {
                    if (i != 0) {
                        optionContent.append(",");
                    }
                    optionContent.append(value.get(i).getId());
                    if (withMulti) {
                        optionContent.append("|").append(value.get(i).getMultiple());
                    }
                }
                optionContent.append("#").append(entry.getKey());
            }

            // The content also carries the match id and whether the match is marked dan.
            contents.add(new SchemeCreateRequest.SportsContent(id, optionContent.toString(), selection.isDan(id)));
        }
        return ItemList.of(contents.toArray(new SchemeCreateRequest.SportsContent[contents.size()]));
    }

    /**
     * Builds one BettingOption per id, in the order given, each holding that match's play type and
     * option id pairs and its dan flag.
     */
    public static ArrayList<BettingOption> buildBettingOptions(int[] ids, MixSportsSelection selection) {
        ArrayList<BettingOption> bettingOptions = new ArrayList<>();
        for (int id : ids) {
            BettingOption bettingOption = new BettingOption();
            List<MixOption> options = selection.getOptions(id);
            for (MixOption option : options) {
                bettingOption.add(option.getPlayType(), option.getId());
            }
            bettingOption.setDan(selection.isDan(id));
            bettingOptions.add(bettingOption);
        }
        return bettingOptions;
    }

    /**
     * 获取按玩法排序后的选项列表
     * 
     * @param selection 选号
     * @return 排序后的选项列表
     */
    public static List<MixOption> getSortedOptions(int matchId, MixSportsSelection selection) {
        List<MixOption> optionList = selection.getOptions(matchId);
        // A null list is returned unchanged. Otherwise the list from getOptions is sorted by
        // ascending play type, and Collections.sort is stable, so options of the same play type
        // keep their relative order.
        if (optionList != null) {
            Collections.sort(optionList, new Comparator<MixOption>() {
                @Override
                public int compare(MixOption o1, MixOption o2) {
                    if (o1.getPlayType() > o2.getPlayType()) {
                        return 1;
                    } else if (o1.getPlayType() < o2.getPlayType()) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
        return optionList;
    }

    public static int getMaxSelectedMatches(final LotteryType lotteryType) {
        // Falls back to the default when the basic data or its betting config is absent, or when
        // no sports lottery config has this lottery type's id.
        if (BaseDataManager.getInstance().getBasicData() == null || BaseDataManager.getInstance().getBasicData()
                .getBettingConfig() == null) {
            return getDefaultMatchAmount(lotteryType);
        }
        BasicData.SportsBettingConfig bettingConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getSports().getLotteries().find(
                new Func1<BasicData.SportsBettingConfig, Boolean>() {
                    @Override
                    public Boolean call(BasicData.SportsBettingConfig config) {
                        return config.getLotteryType() == lotteryType.getId();
                    }
                });
        if (bettingConfig == null) {
            return getDefaultMatchAmount(lotteryType);
        }
        return bettingConfig.getSelectedMatchAmountMax();
    }

    private static int getDefaultMatchAmount(LotteryType lotteryType) {

        // The switch has only a default branch, so every lottery type gets 10.
        switch (lotteryType) {
            default:
                return 10;
        }
    }
}
