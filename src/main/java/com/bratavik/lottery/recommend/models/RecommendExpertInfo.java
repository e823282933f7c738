/*
 * Immutable row describing one expert recommendation: its row position, a SchemePoster, a last-ten
 * status text, a list of WinData entries and an optional recommendation count.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ItemList;

public class RecommendExpertInfo {

    /**
     * Row position supplied by the caller; this class does not check it against anything.
     */
    private final int rowIndex;
    private final SchemePoster poster;
    private final String lastTenStatusText;
    private final ItemList<WinData> dataInfo;
    /**
     * Boxed Integer, so it may be null; unboxing it without a check throws NullPointerException.
     */
    private final Integer recommendCounts;

    public RecommendExpertInfo(int rowIndex, SchemePoster poster, String lastTenStatusText,
            ItemList<WinData> dataInfo, Integer recommendCounts) {
        this.rowIndex = rowIndex;
        this.poster = poster;
        this.lastTenStatusText = lastTenStatusText;
        this.dataInfo = dataInfo;
        this.recommendCounts = recommendCounts;
    }

    public ItemList<WinData> getDataInfo() {
        return dataInfo;
    }

    public String getLastTenStatusText() {
        return lastTenStatusText;
    }

    public SchemePoster getPoster() {
        return poster;
    }

    public Integer getRecommendCounts() {
        return recommendCounts;
    }

    public int getRowIndex() {
        return rowIndex;
    }
}
