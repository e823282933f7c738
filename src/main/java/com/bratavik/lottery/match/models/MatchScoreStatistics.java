/*
 * Read-only statistics row for one side: a home flag that says whether the row belongs to the home
 * team, and its list of detail strings.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class MatchScoreStatistics {
    private final boolean home;
    private final ItemList<String> details;

    public MatchScoreStatistics(boolean home, ItemList<String> details) {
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
