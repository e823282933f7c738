/*
 * Read-only pair of per-player detail lists, home and guest, each entry a MatchPlayerDataInfo
 * holding a name and its string columns; the lists are stored and returned as given.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class MatchPlayerData {
    private final ItemList<MatchPlayerDataInfo> home;
    private final ItemList<MatchPlayerDataInfo> guest;

    public MatchPlayerData(ItemList<MatchPlayerDataInfo> home, ItemList<MatchPlayerDataInfo> guest) {
        this.home = home;
        this.guest = guest;
    }

    public ItemList<MatchPlayerDataInfo> getGuest() {
        return guest;
    }

    public ItemList<MatchPlayerDataInfo> getHome() {
        return home;
    }
}
