/*
 * Groups a list of WinData entries, a moonInfo string and a list of badge tags, all final and
 * stored as given.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.TagInfo;

public class RecommendStatistics {
    private final ItemList<WinData> winInfo;

    private final String moonInfo;

    private final ItemList<TagInfo> badges;

    /**
     * Takes moonInfo first and winInfo second, the reverse of the field order, so callers must
     * follow the parameter order.
     */
    public RecommendStatistics(String moonInfo, ItemList<WinData> winInfo, ItemList<TagInfo> badges) {
        this.winInfo = winInfo;
        this.moonInfo = moonInfo;
        this.badges = badges;
    }

    public ItemList<TagInfo> getBadges() {
        return badges;
    }

    public String getMoonInfo() {
        return moonInfo;
    }

    public ItemList<WinData> getWinInfo() {
        return winInfo;
    }
}
