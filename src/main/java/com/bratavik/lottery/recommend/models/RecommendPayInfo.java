package com.bratavik.lottery.recommend.models;

/**
 * Answer of 60501: the content of the recommendation that was paid for.
 */
public class RecommendPayInfo {
    private final String recommendContent;

    public RecommendPayInfo(String recommendContent) {
        this.recommendContent = recommendContent;
    }

    public String getRecommendContent() {
        return recommendContent;
    }
}
