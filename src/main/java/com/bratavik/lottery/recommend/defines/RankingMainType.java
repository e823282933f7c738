package com.bratavik.lottery.recommend.defines;

/**
 * Pages of the ranking screen: the latest ranking, then the monthly one.
 */
public enum RankingMainType {
    /** 最新 */
    NEWLY("最新"),
    /** 月榜 */
    MONTH("月榜");

    private final String name;

    RankingMainType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
