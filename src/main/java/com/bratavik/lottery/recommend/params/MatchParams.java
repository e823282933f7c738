package com.bratavik.lottery.recommend.params;

import app.core.events.Event;

/**
 * <p/>
 * ClassName:MatchParams
 * FileName:MatchParams
 *
 */
public class MatchParams implements Event {
    private final Integer position;
    private final String recommendContent;
    private final Boolean isOnTop;
    private final Integer recommendId;

    /**
     * Arguments come as position, recommendId, recommendContent, isOnTop, not in field order. Every value is
     * boxed and may be null, so check before unboxing.
     */
    public MatchParams(Integer position, Integer recommendId, String recommendContent, Boolean isOnTop) {
        this.position = position;
        this.recommendContent = recommendContent;
        this.isOnTop = isOnTop;
        this.recommendId = recommendId;
    }

    public static MatchParams of(Integer position, Integer recommendId, String recommendContent, Boolean isOnTop) {
        return new MatchParams(position, recommendId, recommendContent, isOnTop);
    }

    public String getRecommendContent() {
        return recommendContent;
    }

    public Integer getRecommendId() {
        return recommendId;
    }

    public Boolean getIsOnTop() {
        return isOnTop;
    }

    public Integer getPosition() {
        return position;
    }
}
