/*
 * Immutable holder for basketball match data built from the Info statistic types: the match info
 * handed to BaseAnalysisData, score statistics, technical statistics and player statistics, each
 * set once in the constructor.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * 篮球资料
 */
public class BasketballMatchInfo extends BaseAnalysisData {
    private final ItemList<ScoreStatisticsInfo> scoreStatistics;
    private final ItemList<MatchTechnicalStatisticsInfo> technicalStatistics;

    private final PlayerDataStatisticsData playerData;

    public BasketballMatchInfo(AnalysisMatchInfo matchInfo, ItemList<ScoreStatisticsInfo> scoreStatistics,
                               ItemList<MatchTechnicalStatisticsInfo> technicalStatistics, PlayerDataStatisticsData playerData) {
        // Same shape as BasketballAnalysisMatchData, but with the Info statistic types.
        super(matchInfo);
        this.scoreStatistics = scoreStatistics;
        this.technicalStatistics = technicalStatistics;
        this.playerData = playerData;
    }

    public PlayerDataStatisticsData getPlayerData() {
        return playerData;
    }

    public ItemList<ScoreStatisticsInfo> getScoreStatistics() {
        return scoreStatistics;
    }

    public ItemList<MatchTechnicalStatisticsInfo> getTechnicalStatistics() {
        return technicalStatistics;
    }
}
