/*
 * Read-only pair of PlayerInfo lists, one for the home side and one for the guest side, stored and
 * returned exactly as passed in.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class PlayerData {

    private final ItemList<PlayerInfo> home;
    private final ItemList<PlayerInfo> guest;

    public PlayerData(ItemList<PlayerInfo> home, ItemList<PlayerInfo> guest) {
        this.home = home;
        this.guest = guest;
    }

    public ItemList<PlayerInfo> getGuest() {
        return guest;
    }

    public ItemList<PlayerInfo> getHome() {
        return home;
    }
}
