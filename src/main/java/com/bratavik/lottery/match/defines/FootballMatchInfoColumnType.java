/*
 * Lists the three sections of the football info tab, each carrying the Chinese label that getName
 * returns.
 */
package com.bratavik.lottery.match.defines;

/**
 * The sections of the football info tab.
 */
public enum FootballMatchInfoColumnType {
    MatchEvent("比赛事件"),
    TechnicalStatistics("技术统计"),
    PlayerData("球员数据");

    private final String name;

    FootballMatchInfoColumnType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
