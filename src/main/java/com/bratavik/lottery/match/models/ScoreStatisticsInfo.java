/*
 * Immutable statistics entry for the score live view: a flag marking the home side and that side's
 * list of detail strings, both set once in the constructor.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * 比分直播的统计对象.
 */
public class ScoreStatisticsInfo {

    private final boolean home;

    private final ItemList<String> details;

    public ScoreStatisticsInfo(boolean home, ItemList<String> details) {
        this.home = home;
        this.details = details;
    }

    public ItemList<String> getDetails() {
        return details;
    }

    public boolean isHome() {
        return home;
    }
}
