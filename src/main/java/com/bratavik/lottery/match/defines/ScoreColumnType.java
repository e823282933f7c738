package com.bratavik.lottery.match.defines;

/**
 * 比分栏目: the columns of the score board, in tab order.
 */
public enum ScoreColumnType {
    Live("即时"),
    Result("赛果"),
    Attention("关注"),
    BettingScheme("投注方案");

    private final String name;

    ScoreColumnType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
