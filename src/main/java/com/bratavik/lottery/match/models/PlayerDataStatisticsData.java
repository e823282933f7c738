/*
 * Read-only pair of player statistics lists, home and guest, each entry a
 * PlayerDataStatisticsInfo. No check is made that either list is non-null or that both sides have
 * the same length.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class PlayerDataStatisticsData {
    private final ItemList<PlayerDataStatisticsInfo> home;
    private final ItemList<PlayerDataStatisticsInfo> guest;

    public PlayerDataStatisticsData(ItemList<PlayerDataStatisticsInfo> home, ItemList<PlayerDataStatisticsInfo> guest) {
        this.home = home;
        this.guest = guest;
    }

    public ItemList<PlayerDataStatisticsInfo> getGuest() {
        return guest;
    }

    public ItemList<PlayerDataStatisticsInfo> getHome() {
        return home;
    }
}
