package com.bratavik.lottery.betting.sports.defines;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;

/**
 * The two match-list filters of the sports betting header menu: by match type (league) and by the
 * reference odds company.
 */
public enum MatchFilterType {
    MatchType("赛事筛选"),
    ReferenceData("参考数据");

    private final String name;

    MatchFilterType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * @return one menu item per filter, keyed by the constant itself.
     */
    public static ItemList<KeyValueInfo> getMenuItems() {
        final MatchFilterType[] types = values();
        final KeyValueInfo[] items = new KeyValueInfo[types.length];
        for (int i = 0; i < types.length; i++) {
            items[i] = new KeyValueInfo(types[i], types[i].name);
        }
        return ItemList.of(items);
    }
}
