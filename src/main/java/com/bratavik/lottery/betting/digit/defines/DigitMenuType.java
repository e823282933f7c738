package com.bratavik.lottery.betting.digit.defines;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;

/**
 * The header menu of a digit betting screen: results, chart and play help.
 */
public enum DigitMenuType {
    Results("开奖结果"),
    Chart("走势图"),
    PlayHelp("玩法说明");

    private final String name;

    DigitMenuType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * @return one menu item per entry, keyed by the constant itself.
     */
    public static ItemList<KeyValueInfo> getMenuItems() {
        final DigitMenuType[] types = values();
        final KeyValueInfo[] items = new KeyValueInfo[types.length];
        for (int i = 0; i < types.length; i++) {
            items[i] = new KeyValueInfo(types[i], types[i].name);
        }
        return ItemList.of(items);
    }
}
