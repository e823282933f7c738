/*
 * Immutable result of publishing a recommendation: its id, which may be null because it is boxed,
 * and its detail URL.
 */
package com.bratavik.lottery.recommend.models;

public class RecommendPublishInfo {

    private final Integer recommendId;
    private final String detailUrl;

    public RecommendPublishInfo(Integer recommendId, String detailUrl) {
        this.recommendId = recommendId;
        this.detailUrl = detailUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Integer getRecommendId() {
        return recommendId;
    }
}
