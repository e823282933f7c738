package com.bratavik.lottery.recommend.models;

/**
 * Answer of 60303: whether a followed expert published something new.
 */
public class RecommendFollowNews {
    private final Boolean hasNewRecommend;

    public RecommendFollowNews(Boolean hasNewRecommend) {
        this.hasNewRecommend = hasNewRecommend;
    }

    public Boolean hasNewRecommend() {
        return hasNewRecommend;
    }
}
