/*
 * Immutable pair of a name and its list of LayOffInfo entries, both fixed in the constructor.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * 停赛数据
 */
public class LayOffData {
    private final String name;
    private final ItemList<LayOffInfo> layOff;

    public LayOffData(final String name, final ItemList<LayOffInfo> layOff) {
        this.name = name;
        this.layOff = layOff;
    }

    public ItemList<LayOffInfo> getLayOff() {
        return layOff;
    }

    public String getName() {
        return name;
    }
}
