package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

/**
 * <p/>
 * ClassName:MatchParams
 * FileName:MatchParams
 *
 */
public class MatchParams implements Event {
    private final Integer pageIndex;
    private final String title;
    private final Boolean enabled;
    private final Integer pageSize;

    /**
     * Arguments come as pageIndex, pageSize, title, enabled, not in field order. Every value is
     * boxed and may be null, so check before unboxing.
     */
    public MatchParams(Integer pageIndex, Integer pageSize, String title, Boolean enabled) {
        this.pageIndex = pageIndex;
        this.title = title;
        this.enabled = enabled;
        this.pageSize = pageSize;
    }

    public static MatchParams of(Integer pageIndex, Integer pageSize, String title, Boolean enabled) {
        return new MatchParams(pageIndex, pageSize, title, enabled);
    }

    public String getTitle() {
        return title;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }
}
