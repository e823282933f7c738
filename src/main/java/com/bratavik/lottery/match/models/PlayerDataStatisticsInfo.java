/*
 * One player's statistics row: a name, a list of detail strings and a playing flag. All three are
 * fixed at construction and returned as stored; the flag is a primitive, so it is never null.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class PlayerDataStatisticsInfo {
    private final String name;
    private final ItemList<String> details;
    private final boolean playing;

    public PlayerDataStatisticsInfo(String name, ItemList<String> details, boolean playing) {
        this.name = name;
        this.details = details;
        this.playing = playing;
    }

    public ItemList<String> getDetails() {
        return details;
    }

    public String getName() {
        return name;
    }

    public boolean isPlaying() {
        return playing;
    }
}
