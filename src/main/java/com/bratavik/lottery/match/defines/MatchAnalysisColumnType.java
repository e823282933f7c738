package com.bratavik.lottery.match.defines;

/**
 * The sections of the analysis tab, in display order. Recommendation is left out in restricted
 * mode and InjurySituation otherwise.
 */
public enum MatchAnalysisColumnType {
    Leaderboard("积分排名"),
    HistoryMatch("历史交锋"),
    HomeMatch("主队近期战绩"),
    GuestMatch("客队近期战绩"),
    FutureMatch("未来赛事"),
    Recommendation("赛事推荐"),
    InjurySituation("伤停情况");

    private final String name;

    MatchAnalysisColumnType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
