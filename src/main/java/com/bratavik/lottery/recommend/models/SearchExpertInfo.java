/*
 * Pairs an expert's SchemePoster with a last-ten status text for one search result; neither value
 * changes after construction, since the class has no setters.
 */
package com.bratavik.lottery.recommend.models;

public class SearchExpertInfo {
    private SchemePoster poster;

    private final String lastTenStatusText;

    public SearchExpertInfo(SchemePoster poster, String lastTenStatusText) {
        this.poster = poster;
        this.lastTenStatusText = lastTenStatusText;
    }

    public String getLastTenStatusText() {
        return lastTenStatusText;
    }

    public SchemePoster getPoster() {
        return poster;
    }
}
