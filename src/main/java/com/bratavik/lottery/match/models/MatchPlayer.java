/*
 * Read-only pair of player lists for one match, one for the home side and one for the guest side,
 * each entry a MatchPlayerInfo; both lists are stored and returned as given.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class MatchPlayer {
    private final ItemList<MatchPlayerInfo> home;
    private final ItemList<MatchPlayerInfo> guest;

    public MatchPlayer(ItemList<MatchPlayerInfo> home, ItemList<MatchPlayerInfo> guest) {
        this.home = home;
        this.guest = guest;
    }

    public ItemList<MatchPlayerInfo> getGuest() {
        return guest;
    }

    public ItemList<MatchPlayerInfo> getHome() {
        return home;
    }
}
